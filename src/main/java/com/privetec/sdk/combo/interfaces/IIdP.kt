/*
 * Contract for an account provider in which only login and version must be implemented; the other
 * hooks default to logging, doing nothing, or running login again.
 */
package com.privetec.sdk.combo.interfaces

import android.app.Activity
import com.privetec.sdk.combo.model.RoleInfo
import com.privetec.sdk.combo.model.account.Credential
import com.privetec.sdk.combo.model.error.InternalError
import com.privetec.sdk.combo.utils.LogUtils
import com.privetec.sdk.combo.utils.logoutSuccess
import com.privetec.sdk.core.bus.Bus

/**
 * 厂商可基于该接口接入不同的账号系统
 */
internal interface IIdP : IIdPFeature {

    fun setup(activity: Activity, idPParameters: IdPParameters) {}

    /**
     * 获取用户标识
     * 如果服务未登录，则返回空。
     *
     * @return 返回用户标识
     */
    val lastCredential: Credential? get() = null

    // 厂商版本号
    val version: String

    fun login(activity: Activity)

    /**
     * The default logout only logs and posts the logout-success event on the bus.
     */
    fun logout(activity: Activity) {
        LogUtils.debug({ "Idp" }) { "logout onSuccess" }
        Bus.logoutSuccess()
    }

    /**
     * Switching account defaults to running the same login flow again.
     */
    fun switchAccount(activity: Activity) {
        login(activity)
    }

    /**
     * The default returns false and does nothing else.
     */
    fun resetGuest(activity: Activity): Boolean {
        return false
    }

    /**
     * 通知厂商玩家已经在游戏中
     */
    fun reportEnterGame(roleInfo: RoleInfo) {
        LogUtils.info({ "Idp" }) { "reportEnterGame = $roleInfo" }
    }

    /**
     * 通知厂商玩家在游戏中创建了一个角色
     */
    fun reportCreateRole(roleInfo: RoleInfo) {
        LogUtils.info({ "Idp" }) { "reportCreateRole = $roleInfo" }
    }

    /**
     * 登录完成 completion
     * login 方法中，引导用户完成登录，得到了登录结果之后，需要调用该接口告知 SDK。
     */
    fun signInCompletion(success: Boolean, credential: Credential, error: InternalError? = null) {
        // By default the completion is only logged, so providers that must act on the result have
        // to override this.
        LogUtils.info({ "Idp" }) { "signInCompletion credential = $credential error = $error" }
    }
}
