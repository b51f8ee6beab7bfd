package com.privetec.sdk.core.utils

import android.app.Application
import android.os.Build

import androidx.annotation.StringRes

import com.hjq.toast.ToastParams
import com.hjq.toast.Toaster
import com.hjq.toast.style.CustomToastStyle
import com.privetec.sdk.R

/**
 * show and showLong build identical params and differ only in the Toaster call they pass them to.
 */
object ToastUtils {

    private fun createToastParams(message: String): ToastParams {
        val toastParams = ToastParams()
        toastParams.text = message
        // showStrategyType is set to 1 only on API 28 and above; below that it keeps ToastParams' default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            toastParams.showStrategyType = 1
        }

        // 自定义 Toast 的布局样式
        toastParams.style = CustomToastStyle(R.layout.combo_toast_layout)

        return toastParams
    }

    fun init(application: Application) {
        Toaster.init(application)
    }

    /**
     * Resolves the resource id to text first, so both overloads apply the same combo_toast_layout.
     */
    private fun createToastParams(@StringRes messageResId: Int): ToastParams {
        val message = messageResId.getStringById()
        return createToastParams(message)
    }

    fun show(message: String) {
        Toaster.show(createToastParams(message))
    }

    /**
     * 显示吐司(字符串资源)
     *
     * @param messageResId 字符串资源 id
     */
    fun show(@StringRes messageResId: Int) {
        Toaster.show(createToastParams(messageResId))
    }

    fun showLong(message: String) {
        Toaster.showLong(createToastParams(message))
    }

    /**
     * 显示吐司(字符串资源)
     *
     * @param messageResId 字符串资源 id
     */
    fun showLong(@StringRes messageResId: Int) {
        Toaster.showLong(createToastParams(messageResId))
    }
}
