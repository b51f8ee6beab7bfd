/*
 * Login failure cause that turns its ErrorType into a user-facing message. Types without a message
 * of their own get the generic unknown-error text, with the third-party code appended when there
 * is one. Like AdError, it calls ThirdPartyError() with no arguments, so extra starts as null and
 * enableTracking as true.
 */
package com.privetec.sdk.combo.model.error.cause.operation

import com.privetec.sdk.R
import com.privetec.sdk.combo.model.error.cause.base.ThirdPartyError
import com.privetec.sdk.core.utils.getStringById

data class LoginError(
    val type: ErrorType = ErrorType.UNKNOWN_ERROR,
    override val moduleName: String,
    override val thirdPartyCode: String = "",
    override val thirdPartyMessage: String = "",
    override val cause: Throwable? = null,
) : ThirdPartyError() {

    /**
     * Seven of the ten types are listed below, and two of them share one string resource.
     */
    override val description: String
        get() = when (type) {
            ErrorType.REAL_NAME_NOT_SUPPORT -> getStringById(R.string.combo_real_name_required_error)
            ErrorType.FEATURE_NOT_AVAILABLE -> getStringById(R.string.combo_unsupported_login_method_error)
            ErrorType.USER_TRIGGER_ANTI_ADDICTION -> getStringById(R.string.combo_fangchenmi_error)
            ErrorType.ACCOUNT_INVALID -> getStringById(R.string.combo_credential_expired_error)
            ErrorType.CORE_SERVICE_CONNECTION_FAIL -> getStringById(R.string.combo_core_service_connect_error)
            // Uses the same credential-expired string as ACCOUNT_INVALID, so the user cannot tell
            // these two cases apart from the text.
            ErrorType.THIRD_PARTY_AUTHORIZATION_FAILED_ERROR -> getStringById(R.string.combo_credential_expired_error)
            ErrorType.THIRD_PARTY_AUTHORIZATION_DENIED -> getStringById(R.string.combo_third_party_authorization_denied)
            else -> StringBuilder().apply {
                append(getStringById(R.string.combo_unknown_error))
                // For example, code 1001 gives the unknown-error text followed by （1001）, and an
                // empty code leaves just the text.
                if (thirdPartyCode.isNotEmpty()) append("（$thirdPartyCode）")
            }.toString()
        }

    /**
     * Puts each property on its own line for logging, with string values in single quotes.
     */
    override fun toString(): String {
        return "LoginError\ntype = $type\nmoduleName = '$moduleName'\nthirdPartyCode = '$thirdPartyCode'\nthirdPartyMessage = '$thirdPartyMessage'\ncause = $cause"
    }

    enum class ErrorType {
        FEATURE_NOT_AVAILABLE,//当前不支持的登录模块
        REAL_NAME_NOT_SUPPORT,//不支持实名
        USER_TRIGGER_ANTI_ADDICTION,//用户触发防沉迷
        ACCOUNT_INVALID,//登录凭证非法
        CORE_SERVICE_CONNECTION_FAIL,//核心服务连接失败
        GAME_AGE_RESTRICTED,//年龄和游戏不匹配
        THIRD_PARTY_AUTHORIZATION_DENIED,//第三方SDK授权未完成
        THIRD_PARTY_AUTHORIZATION_FAILED_ERROR,//第三方SDK授权失败
        THIRD_PARTY_APP_NOT_INSTALLED,//第三方应用未安装，无法登录
        UNKNOWN_ERROR,//未知错误信息
    }
}
