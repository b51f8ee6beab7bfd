/*
 * Implementers get a single call carrying a ComboSDKResult that wraps a
 * ComboSDKSwitchAccountResult.
 */
package com.privetec.sdk.api

import com.privetec.sdk.api.model.ComboSDKResult
import com.privetec.sdk.api.model.ComboSDKSwitchAccountResult

/**
 * 联运个人中心切换账号行为回调
 *
 * 为联运 SDK 提供切换账号结果返回
 */
interface ComboSDKSwitchAccountListener{

    fun onSwitchAccount(result: ComboSDKResult<ComboSDKSwitchAccountResult>)
}
