/*
 * Lifts a dialog's main view when the soft keyboard opens and slides it back when it closes.
 * setKeyboardListener watches global layouts of the dialog's content view and reports only changes
 * in keyboard visibility. handleKeyboardListener turns those reports into moveViewUp or
 * moveViewDown translationY animations.
 */
package com.privetec.sdk.combo.utils

import android.app.Dialog
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator

/**
 * 功能描述
 * 放置Dialog扩展
 */
internal fun Dialog.handleKeyboardListener(main: View, moveDimensId: Int) {
    setKeyboardListener { isKeyboardShow, _ ->
        if (isKeyboardShow) {
            // getDimension returns the dimension already converted to pixels.
            val offset = context.resources.getDimension(moveDimensId)
            moveViewUp(main, offset)
        } else {
            moveViewDown(main)
        }
    }
}

/**
 * 监听键盘状态
 * @param onKeyboardChange 键盘状态变化回调 (isVisible: Boolean, keyboardHeight: Int)
 */
internal fun Dialog.setKeyboardListener(
    onKeyboardChange: (isKeyboardVisible: Boolean, keyboardHeight: Int) -> Unit
) {
    val contentView = findViewById<View>(android.R.id.content)
    contentView.viewTreeObserver.addOnGlobalLayoutListener(object :
        ViewTreeObserver.OnGlobalLayoutListener {
        private var isKeyboardVisible = false

        override fun onGlobalLayout() {

            // 获取Rect可见区域
            val rect = Rect()
            contentView.getWindowVisibleDisplayFrame(rect)

            // 计算屏幕高度和键盘高度
            val screenHeight = contentView.rootView.height
            // This is the height hidden below the visible frame; for example, a 2000 px root and a
            // frame bottom of 1200 px give 800 px.
            val keypadHeight = screenHeight - rect.bottom

            // 判断键盘是否展示
            val isKeyboardNowVisible = keypadHeight > screenHeight * 0.2

            // 状态变化时触发回调
            if (isKeyboardNowVisible != isKeyboardVisible) {
                isKeyboardVisible = isKeyboardNowVisible
                onKeyboardChange(isKeyboardVisible, keypadHeight)
            }
        }
    })
}

/**
 * 将目标View上移[offset]距离
 */
internal fun Dialog.moveViewUp(view: View, offset: Float = 0f, duration: Long = 300) {
    view.animate()
        .translationY(-offset)
        .setDuration(duration)
        .setInterpolator(DecelerateInterpolator())
        .start()
}

/**
 * 将目标View下移到初始位置
 */
internal fun Dialog.moveViewDown(view: View, duration: Long = 300) {
    // Resetting to 0 returns the view to its layout position, whatever offset lifted it.
    view.animate()
        .translationY(0f)
        .setDuration(duration)
        .setInterpolator(DecelerateInterpolator())
        .start()
}
