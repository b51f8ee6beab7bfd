/*
 * Extension helpers that open or close activities with custom transition animations. The three
 * preset starters each pass a pair of anim resources to startActivityWithAnimation, which wraps
 * them in an ActivityOptionsCompat bundle for startActivity; finishWithAnimation applies its pair
 * through overridePendingTransition after finish.
 */
package com.privetec.sdk.combo.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import androidx.annotation.AnimRes
import androidx.core.app.ActivityOptionsCompat
import com.privetec.sdk.R

/**
 * 为当前页面添加退出动画
 * @param enterResId 返回的页面的进入动画
 * @param exitResId 结束当前页面的动画
 */
fun Activity.finishWithAnimation(@AnimRes enterResId: Int, @AnimRes exitResId: Int) {
    finish()
    // Runs after finish so the pair applies to the transition that finish starts.
    overridePendingTransition(enterResId, exitResId)
}

/**
 * 打开待添加动画的页面
 * @param intent Intent 目标
 * @param enterAnim 进入目标页面的动画
 * @param exitAnim 关闭当前页面的动画
 */
fun Context.startActivityWithAnimation(
    intent: Intent,
    @AnimRes enterAnim: Int,
    @AnimRes exitAnim: Int,
) {
    try {
        // The enter animation plays on the activity being opened and the exit animation on the
        // current one.
        val options: ActivityOptionsCompat = ActivityOptionsCompat.makeCustomAnimation(this, enterAnim, exitAnim)
        startActivity(intent, options.toBundle())
    } catch (e: ActivityNotFoundException) {
        // A missing target activity just prints the stack trace; other exceptions still propagate.
        e.printStackTrace()
    }
}

// 打开 Activity，添加 Y 轴淡入淡出动画
fun Context.startActivityYAxisAnim(intent: Intent) {
    startActivityWithAnimation(
        intent,
        R.anim.anim_translate_y_fade_in,
        R.anim.anim_translate_y_fade_out
    )
}

// 打开 Activity，添加 X 轴淡入淡出动画
fun Context.startActivityXAxisAnim(intent: Intent) {
    startActivityWithAnimation(
        intent,
        R.anim.anim_translate_x_fade_in,
        R.anim.anim_translate_x_fade_out
    )
}

// 以溶解形式显示 Activity
fun Context.startActivityDissolveAnim(intent: Intent) {
    startActivityWithAnimation(intent, R.anim.anim_dissolve_in, R.anim.anim_dissolve_out)
}
