/*
 * Describes a logout that failed in a third-party module, with a fixed localized description and a
 * multi-line debug string built from the constructor values.
 */
package com.privetec.sdk.combo.model.error.cause.operation

import com.privetec.sdk.R
import com.privetec.sdk.combo.model.error.cause.base.ThirdPartyError
import com.privetec.sdk.core.utils.getStringById

/**
 * 退出登录错误信息类
 * @param moduleName 出错对应模块名称
 * @param thirdPartyCode 三方 SDK 错误码
 * @param thirdPartyMessage 三方 SDK 错误描述
 * @param cause 引起错误的原始异常
 */
data class LogoutError(
    override val moduleName: String,
    override val thirdPartyCode: String = "",
    override val thirdPartyMessage: String = "",
    override val cause: Throwable? = null
) : ThirdPartyError() {

    /**
     * This is recomputed on each read, and unlike the other operation errors it never appends
     * thirdPartyCode, so the code only appears through toString.
     */
    override val description: String
        get() = getStringById(R.string.combo_logout_failed_error)

    override fun toString(): String {
        return "LogoutError\n" +
                "moduleName = '$moduleName'\n" +
                "thirdPartyCode = '$thirdPartyCode'\n" +
                "thirdPartyMessage = '$thirdPartyMessage'\n" +
                "cause = $cause"
    }
}
