/*
 * On finger release over a URLSpan, hands its URL to onLinkClick; all other touches keep
 * LinkMovementMethod's handling.
 */
package com.privetec.sdk.core.utils

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView

class LinkClickMethod(private val onLinkClick: (url: String) -> Unit) :
    LinkMovementMethod() {

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            // 获取点击的坐标
            val x = event.x.toInt()
            val y = event.y.toInt()

            // 根据坐标找到被点击的偏移量
            val touchX = x - widget.totalPaddingLeft
            // Padding is removed and scroll added to reach layout coordinates; e.g. y=50, top
            // padding 10 and scrollY 40 give a line lookup at y=80.
            val touchY = y - widget.totalPaddingTop
            val offset = widget.layout.getOffsetForHorizontal(
                widget.layout.getLineForVertical(touchY + widget.scrollY), touchX.toFloat() + widget.scrollX
            )

            // 获取被点击的 URL
            val spans = buffer.getSpans(offset, offset, URLSpan::class.java)
            if (spans.isNotEmpty()) {
                val url = spans[0].url
                onLinkClick(url)
                // Returning here skips the default handling, so the span's own onClick does not
                // run.
                return true  // 消费点击事件
            }
        }
        return super.onTouchEvent(widget, buffer, event)
    }
}
