package com.privetec.sdk.core.utils

import android.app.Application
import android.os.Build

import androidx.annotation.StringRes

import com.hjq.toast.p_2
import com.hjq.toast.r_2
import com.hjq.toast.style.b_2
import com.privetec.sdk.R

/**
 * show and showLong build identical params and differ only in the r_2 call they pass them to.
 */
object ToastUtils {

    private fun createToastParams(message: String): p_2 {
        val toastParams = p_2()
        toastParams.a = message
        // h is set to 1 only on API 28 and above; below that it keeps p_2's default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            toastParams.h = 1
        }

        // 自定义 Toast 的布局样式
        toastParams.e = b_2(R.layout.combo_toast_layout)

        return toastParams
    }

    fun init(application: Application) {
        r_2.l(application)
    }

    /**
     * Resolves the resource id to text first, so both overloads apply the same combo_toast_layout.
     */
    private fun createToastParams(@StringRes messageResId: Int): p_2 {
        val message = messageResId.getStringById()
        return createToastParams(message)
    }

    fun show(message: String) {
        r_2.B(createToastParams(message))
    }

    /**
     * 显示吐司(字符串资源)
     *
     * @param messageResId 字符串资源 id
     */
    fun show(@StringRes messageResId: Int) {
        r_2.B(createToastParams(messageResId))
    }

    fun showLong(message: String) {
        r_2.E(createToastParams(message))
    }

    /**
     * 显示吐司(字符串资源)
     *
     * @param messageResId 字符串资源 id
     */
    fun showLong(@StringRes messageResId: Int) {
        r_2.E(createToastParams(messageResId))
    }
}
