/*
 * Account actions for the player, each started from a given Activity, plus a nullable user id.
 */
package com.privetec.sdk.combo.interfaces

import android.app.Activity

interface IPrivetecAccount {

    /**
     * 获取用户标识
     * 如果账号未登录，则返回空。
     * @return 返回用户标识
     */
    val userId: String?

    /**
     * 修改密码
     */
    fun changePassword(activity: Activity)

    /**
     * 删除用户
     */
    fun deleteAccount(activity: Activity)

    /**
     * 管理玩家账号
     */
    fun manageAccount(activity: Activity)
}
