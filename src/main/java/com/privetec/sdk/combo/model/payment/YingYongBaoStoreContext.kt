package com.privetec.sdk.combo.model.payment

import com.google.gson.annotations.SerializedName

/**
 * 应用宝 StoreContext
 * @param openId Open_id 统一登录成功时服务器返回
 * @param openKey 统一登录成功时服务器返回
 * @param sessionId 若为 QQ 渠道登陆，为”hy_gameid“，若为微信渠道登陆，为”wc_actoken“
 * @param sessionType 若为 QQ 用户登录传”kp_actoken“
 * @param pf 默认为空字符串
 * @param pfKey pfKey 参数，默认为空字符串
 */
data class YingYongBaoStoreContext(
    @SerializedName("open_id")
    var openId: String = "",

    @SerializedName("open_key")
    var openKey: String = "",

    @SerializedName("session_id")
    var sessionId: String = "",

    @SerializedName("session_type")
    var sessionType: String = "",

    @SerializedName("pf")
    var pf: String = "",

    @SerializedName("pf_key")
    var pfKey: String = ""
) : StoreContext() {

    /**
     * Computed on every read with no backing field, so it always returns "yingyongbao", whatever
     * values the constructor fields hold.
     */
    override val store: String
        get() = "yingyongbao"
}
