/*
 * Keeps one shared loading dialog bound to an activity and shows it after an optional delay. setup
 * must run first, holding the activity weakly and creating the dialog; without it show returns
 * null and does nothing. Each show cancels any pending show job and launches a new one on the main
 * dispatcher, so only the latest request can display. dismiss cancels the pending job and hides
 * the dialog, while destroy also drops the dialog and the activity reference.
 */
package com.privetec.sdk.combo.utils

import android.app.Activity
import com.privetec.sdk.combo.view.LoadingDialog
import com.privetec.sdk.core.utils.safelyShow
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object LoadingDialogUtil {
    private const val tag = "loading"
    /**
     * Held weakly so that this object does not keep a finished activity in memory.
     */
    private var activityReference: WeakReference<Activity>? = null
    internal var loadingDialog: LoadingDialog? = null
    private var showJob: Job? = null

    private fun isValidContext(activity: Activity): Boolean {
        return !(activity.isFinishing || activity.isDestroyed)
    }

    /**
     * 销毁
     */
    fun destroy() {
        showJob?.cancel()
        showJob = null
        loadingDialog?.dismiss()
        loadingDialog = null
        activityReference?.clear()
        activityReference = null
    }

    /**
     * 关闭等待弹窗
     */
    fun dismiss() {
        LogUtils.info(tag, "dismiss")
        showJob?.cancel()
        showJob = null // 清除协程引用
        loadingDialog?.apply {
            if (isShowing) {
                dismiss()
            }
        }
    }

    /**
     * 初始化
     */
    fun setup(activity: Activity) {
        activityReference = WeakReference(activity)
        loadingDialog = LoadingDialog(activity)
    }

    /**
     * 显示等待弹窗
     */
    fun show(delayTime: Long = 0): Unit? = activityReference?.get()?.let { activity ->
        LogUtils.info(tag, "show delayTime = $delayTime")

        // 取消之前的显示任务
        showJob?.cancel()

        // 使用协程延迟显示
        showJob = CoroutineScope(Dispatchers.Main).launch {
            LogUtils.info(tag, "showJob launch delayTime = $delayTime")
            // With delayTime 0, delay returns at once, yet a dismiss that arrives before this job
            // runs still cancels it.
            delay(delayTime)
            val dialog = loadingDialog

            // The activity may finish during the delay, so it is checked again here; the isShowing
            // test avoids showing the dialog a second time.
            if (isValidContext(activity) && dialog != null && !dialog.isShowing) {
                LogUtils.info(tag, "safelyShow")
                dialog.safelyShow()
            }
        }
    }
}
