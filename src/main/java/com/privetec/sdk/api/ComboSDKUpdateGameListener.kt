package com.privetec.sdk.api

import com.privetec.sdk.api.model.ComboSDKResult
import com.privetec.sdk.api.model.ComboSDKUpdateGameResult

/**
 * 游戏热更结果回调接口
 */
interface ComboSDKUpdateGameListener {

    /**
     * 热更结果
     *
     * @param result 结果
     *
     * @see ComboSDKUpdateGameResult
     */
    fun onUpdateGame(result: ComboSDKResult<ComboSDKUpdateGameResult>)
}
