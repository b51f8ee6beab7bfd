package com.privetec.sdk.combo.interfaces

import android.app.Activity
import android.content.Context

internal interface IAnalytics {

    /**
     * 获取 SDK 初始化参数的 ID
     * 默认返回空字符串。
     * @param context 上下文
     * @return 返回参数 ID
     */
    fun getVariant(context: Context): String = ""

    /**
     * 获取 SDK 初始化参数列表
     * 默认返回空列表。
     * @param context 上下文
     */
    fun getThinkingDataSuperProperties(context: Context): Map<String, String> {
        // Each call builds a new mutable map, so callers can add entries without affecting later
        // calls.
        return mutableMapOf()
    }

    /**
     * 设置数据上报服务
     * @param activity Activity
     * @param appId 游戏 APPID
     */
    fun setup(activity: Activity, appId: String)
}
