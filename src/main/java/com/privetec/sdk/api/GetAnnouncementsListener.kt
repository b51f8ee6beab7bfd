/*
 * Single-method callback delivering either the silently fetched announcement data or an error,
 * wrapped in ComboSDKResult.
 */
package com.privetec.sdk.api

import com.privetec.sdk.api.model.ComboSDKResult
import com.privetec.sdk.api.model.GetAnnouncementsResult

public fun interface GetAnnouncementsListener {
    /**
     * 静默获取公告信息回调接口
     * @param result GetAnnouncementsResult 对象或者错误信息
     */
    public fun getAnnouncements(result: ComboSDKResult<GetAnnouncementsResult>)
}
