/*
 * Runs ValidationStep objects in list order, handing each one the User produced by the step
 * before. The first error ends the run and goes to finalCallback.
 */
package com.privetec.sdk.combo.validation

import android.app.Activity

import com.privetec.sdk.combo.model.account.User
import com.privetec.sdk.combo.model.error.InternalError
import com.privetec.sdk.combo.utils.LogUtils

/************ 验证链核心实现 ************/
/**
 * 验证链调度器
 */
class ValidationChain(
    private val steps: List<ValidationStep>
) {

    private val TAG = "ValidationChain#"

    /**
     * 执行验证链
     * @param activity 上下文容器
     * @param initialUser 接口请求结果
     * @param finalCallback 链式反应最终回调
     */
    fun execute(
        activity: Activity,
        initialUser: User,
        finalCallback: ValidationCallback
    ) {
        executeStep(activity, 0, initialUser, finalCallback)
    }

    private fun executeStep(
        activity: Activity,
        currentIndex: Int,
        currentUser: User,
        finalCallback: ValidationCallback
    ) {
        // Past the last step, including with an empty list, success is reported with the latest
        // User, so with three steps, index 3 ends the chain.
        if (currentIndex >= steps.size) {
            finalCallback.onSuccess(currentUser)
            return
        }
        val currentStep = steps[currentIndex]
        LogUtils.info(TAG, "$currentStep called validate")
        // The next step starts only inside this callback, so a step waiting on a dialog pauses the
        // chain until the dialog answers.
        currentStep.validate(activity, currentUser, object : ValidationCallback {
            override fun onSuccess(currentUser: User) {
                executeStep(activity, currentIndex + 1, currentUser, finalCallback)
            }

            override fun onError(error: InternalError) {
                finalCallback.onError(error)
            }
        })
    }
}
