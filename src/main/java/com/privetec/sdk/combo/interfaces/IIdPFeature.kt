/*
 * Optional account features, each with a default that does nothing or returns false, so a provider
 * overrides only those it offers.
 */
package com.privetec.sdk.combo.interfaces

import android.app.Activity
import com.privetec.sdk.combo.model.UpdateGameOptions
import com.privetec.sdk.combo.model.account.Credential

/**
 * Inherits isFeatureAvailable, which reports false until it is overridden.
 */
internal interface IIdPFeature : IFeature {
    // 联系客服
    fun contactSupport(activity: Activity) {}

    // 禁用登录
    fun disableLogin(): Boolean = false

    /**
     * 连接游客和游戏账号
     * @param credential 登录成功之后返回的用户信息
     */
    fun linkAccount(credential: Credential) {}

    fun quit(activity: Activity) {
        //do nothing
    }

    // 更新游戏
    fun updateGame(activity: Activity, options: UpdateGameOptions) {}
}
