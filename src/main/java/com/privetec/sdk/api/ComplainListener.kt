/*
 * A single complain method receives the outcome as a ComboSDKResult wrapping a ComplainResult.
 */
package com.privetec.sdk.api

import com.privetec.sdk.api.model.ComboSDKResult
import com.privetec.sdk.api.model.ComplainResult

/**
 * 用户操作行为回调
 *
 * 为联运 SDK 提供执行结果返回
 */
interface ComplainListener {

    fun complain(result: ComboSDKResult<ComplainResult>)
}
