package com.privetec.sdk.combo.validation

import android.app.Activity

import com.privetec.sdk.combo.model.account.User

/**
 * 参数校验接口
 *  activity 上下文容器
 *  user 接口请求的结果
 *  callback 执行完后 继续执行下一个节点 或者 执行本次用户登录失败
 */
interface ValidationStep {
    /**
     * The chain waits for this callback; a step that never calls it stops the chain there.
     */
    fun validate(activity: Activity, user: User, callback: ValidationCallback)
}
