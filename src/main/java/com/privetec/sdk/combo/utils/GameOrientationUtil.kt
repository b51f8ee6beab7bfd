/*
 * Captures the orientation a game activity requested and later applies it to another activity.
 * getGameOrientation must run first: it reads requestedOrientation, maps it through
 * GameOrientation.fromValue into shared object state, and refreshes isPortrait.
 * setRequestedOrientation then copies that stored value onto the given activity, unless nothing
 * was captured or the device runs API 26.
 */
package com.privetec.sdk.combo.utils

import android.app.Activity
import android.os.Build

/**
 * 游戏屏幕方向管理工具类
 */
internal object GameOrientationUtil {
    const val TAG = "GameOrientationUtil"

    /**
     * Stays UNSPECIFIED until getGameOrientation runs, which makes setRequestedOrientation return
     * without changing anything.
     */
    private var gameOrientation: GameOrientation = GameOrientation.UNSPECIFIED

    var isPortrait: Boolean = false
        private set

    private fun updatePortraitFlag(){
        // Only the four portrait variants give true; every other value, including UNSPECIFIED,
        // gives false.
        isPortrait = when(gameOrientation){
            GameOrientation.PORTRAIT,
            GameOrientation.SENSOR_PORTRAIT,
            GameOrientation.REVERSE_PORTRAIT,
            GameOrientation.USER_PORTRAIT -> {
                LogUtils.info(TAG, "Screen orientation is portrait")
                true
            }
            else -> {
                LogUtils.info(TAG, "Screen orientation is not portrait")
                false
            }
        }
    }

    /**
     * 获取游戏当前的屏幕方向
     */
    fun getGameOrientation(gameActivity: Activity){
        val currentOrientation = gameActivity.requestedOrientation
        LogUtils.info(TAG, "activity.requestedOrientation = $currentOrientation")
        gameOrientation = GameOrientation.fromValue(currentOrientation)
        LogUtils.info(TAG, "gameOrientation = $gameOrientation")
        updatePortraitFlag()
    }

    /**
     * 设置屏幕方向
     *
     * @param comboSdkActivity 控制屏幕方向的 Activity
     */
    fun setRequestedOrientation(comboSdkActivity: Activity) {
        if (gameOrientation == GameOrientation.UNSPECIFIED) {
            LogUtils.info(TAG, "skip orientation setting (UNSPECIFIED)")
            return
        }

        // Only API 26 exactly is skipped; both lower and higher levels apply the orientation.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            LogUtils.info(TAG, "Android O cannot setRequestedOrientation")
            return
        }

        LogUtils.info(
            TAG,
            "apply orientation: $gameOrientation (value=${gameOrientation.value})"
        )

        comboSdkActivity.requestedOrientation = gameOrientation.value
    }
}
