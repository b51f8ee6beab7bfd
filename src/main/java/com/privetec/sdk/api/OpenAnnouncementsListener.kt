/*
 * Single-method callback reporting the outcome of opening the announcements screen, either a
 * result or an error.
 */
package com.privetec.sdk.api

import com.privetec.sdk.api.model.ComboSDKResult
import com.privetec.sdk.api.model.OpenAnnouncementsResult

public fun interface OpenAnnouncementsListener {
    /**
     * 打开公告系统界面回调接口
     * @param result OpenAnnouncementsResult 对象或者错误信息
     */
    public fun openAnnouncements(result: ComboSDKResult<OpenAnnouncementsResult>)
}
