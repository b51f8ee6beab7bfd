package com.privetec.sdk.combo.interfaces

import android.app.Activity

/**
 * Push service contract; it also reports its features through IFeature.
 */
internal interface IPush : IFeature {

    /**
     * Non-null, so implementations must return a String even when no token exists.
     */
    val deviceToken: String

    fun setup(activity: Activity, appId: String)

    /**
     * 设置游戏设备别名
     * @param activity Activity
     * @param aliases 需要绑定的别名
     */
    fun setAliases(activity: Activity, aliases: Map<String, String>)

    /**
     * 设置游戏设备标签
     * @param activity Activity
     * @param tags 需要绑定的标签
     */
    fun setTags(activity: Activity, tags: Array<String>)
}
