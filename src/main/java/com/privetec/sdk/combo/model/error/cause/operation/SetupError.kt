/*
 * Represents a failure while setting up the partner app's third-party integration, split into
 * configuration, missing core service and core service connection cases. The type picks the
 * localized message that description returns, and a non-empty thirdPartyCode is appended to that
 * message. toString gives a multi-line dump of every constructor value for logs.
 */
package com.privetec.sdk.combo.model.error.cause.operation

import com.privetec.sdk.R
import com.privetec.sdk.combo.model.error.cause.base.ThirdPartyError
import com.privetec.sdk.core.utils.getStringById

/**
 * 合作商应用设置错误信息类
 * @param type 当前错误类型
 * @param moduleName 出错对应模块名称
 * @param thirdPartyCode 三方 SDK 错误码
 * @param thirdPartyMessage 三方 SDK 错误描述
 * @param cause 引起错误的原始异常
 */
data class SetupError(
    val type: ErrorType = ErrorType.CONFIGURATION_ERROR,
    override val moduleName: String,
    override val thirdPartyCode: String = "",
    override val thirdPartyMessage: String = "",
    override val cause: Throwable? = null
) : ThirdPartyError() {

    override val description: String
        get() {
            // This when is exhaustive over ErrorType with no else branch, so adding a constant
            // stops compilation until it gets a message here.
            val errorString = when (type) {
                ErrorType.CONFIGURATION_ERROR ->
                    getStringById(R.string.combo_sdk_init_error)

                ErrorType.CORE_SERVICE_NOT_INSTALLED ->
                    getStringById(R.string.combo_core_service_not_installed_error)

                ErrorType.CORE_SERVICE_CONNECTION_FAIL ->
                    getStringById(R.string.combo_core_service_connect_error)
            }
            return StringBuilder().apply {
                append(errorString)
                // An empty code adds nothing, while a code of "E12" yields the message followed by
                // full-width parentheses, as in message（E12）.
                if (thirdPartyCode.isNotEmpty()) {
                    append("（$thirdPartyCode）")
                }
            }.toString()
        }

    override fun toString(): String {
        return "SetupError\n" +
                "type = $type\n" +
                "moduleName = '$moduleName'\n" +
                "thirdPartyCode = '$thirdPartyCode'\n" +
                "thirdPartyMessage = '$thirdPartyMessage'\n" +
                "cause = $cause"
    }

    /**
     * 错误类型
     */
    enum class ErrorType {
        /**
         * 合作商应用设置导致的错误
         */
        CONFIGURATION_ERROR,

        /**
         * 核心服务连接失败时的错误
         */
        CORE_SERVICE_CONNECTION_FAIL,

        /**
         * 核心服务未安装时的错误
         */
        CORE_SERVICE_NOT_INSTALLED,
    }
}
