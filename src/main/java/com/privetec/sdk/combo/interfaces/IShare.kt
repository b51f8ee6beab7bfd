/*
 * Declares what a share plugin provides: the one ShareTarget it serves and a separate entry point
 * for each content kind (text, image, video, link), each taking the calling Activity and the
 * matching options.
 */
package com.privetec.sdk.combo.interfaces

import android.app.Activity
import com.privetec.sdk.combo.model.share.ImageShareOptions
import com.privetec.sdk.combo.model.share.LinkShareOptions
import com.privetec.sdk.combo.model.share.ShareOptions
import com.privetec.sdk.combo.model.share.ShareTarget
import com.privetec.sdk.combo.model.share.TextShareOptions
import com.privetec.sdk.combo.model.share.VideoShareOptions

/**
 * isCurrentTarget is a member extension, so it can be called only inside an implementation; it is
 * true when an options object's target equals this plugin's shareTarget.
 */
internal interface IShare : IFeature {

    /**
     * 插件对应的分享目标。
     */
    val shareTarget: ShareTarget

    /**
     * 分享文本。
     */
    fun shareText(activity: Activity, options: TextShareOptions)

    /**
     * 分享图片。
     */
    fun shareImage(activity: Activity, options: ImageShareOptions)

    /**
     * 分享视频。
     */
    fun shareVideo(activity: Activity, options: VideoShareOptions)

    /**
     * 分享链接。
     */
    fun shareLink(activity: Activity, options: LinkShareOptions)

    /**
     * 判断选项中的分享渠道是否为当前插件
     */
    fun ShareOptions.isCurrentTarget() = target == shareTarget
}
