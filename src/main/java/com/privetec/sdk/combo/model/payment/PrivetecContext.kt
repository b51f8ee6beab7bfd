/*
 * Privetec store context with one nullable flag for whether WeChat is not installed, defaulting to
 * false.
 */
package com.privetec.sdk.combo.model.payment

import com.google.gson.annotations.SerializedName

/**
 * Privetec Store Context
 * @property weixinNotInstalled 用户手机未安装微信应用。
 */
class PrivetecContext(
    @SerializedName("weixin_not_installed")
    var weixinNotInstalled: Boolean? = false
) : StoreContext() {
    /**
     * Constant getter with no backing field in this class.
     */
    override val store: String get() {
        return "privetec"
    }
}
