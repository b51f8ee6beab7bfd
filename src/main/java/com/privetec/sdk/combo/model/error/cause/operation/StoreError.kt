/*
 * Carries an app-store payment failure, where errorType separates a payment that is still pending
 * from one that failed. description turns that type into a localized message and adds the
 * third-party code only for FAILED. toString dumps the deprecated order together with the module
 * and third-party details.
 */
package com.privetec.sdk.combo.model.error.cause.operation

import com.privetec.sdk.R
import com.privetec.sdk.combo.model.error.cause.base.ThirdPartyError
import com.privetec.sdk.combo.model.payment.Order
import com.privetec.sdk.core.utils.getStringById

/**
 * 应用商店错误信息
 * @param order  当前处理的 [Order] 信息
 * @param moduleName 出错对应模块名称
 * @param thirdPartyCode 三方 SDK 错误码
 * @param thirdPartyMessage 三方 SDK 错误描述
 * @param cause 引起错误的原始异常
 * @param errorType 错误类型
 */
data class StoreError(
    @Deprecated("1.18.0 版本已经将 Order 信息上传到 Sentry Context")
    val order: Order? = null,
    override val moduleName: String,
    override val thirdPartyCode: String = "",
    override val thirdPartyMessage: String = "",
    override val cause: Throwable? = null,
    var errorType: ErrorType = ErrorType.FAILED
) : ThirdPartyError() {

    /**
     * 应用商店支付错误或异常
     */
    override val description: String
        get() {
            // errorType is a var, so description changes if errorType is reassigned after
            // construction. The PENDING case ignores thirdPartyCode entirely, and the when has no
            // else, so a new type must be handled here.
            return when (errorType) {
                ErrorType.PENDING -> getStringById(R.string.combo_payment_result_not_found_text)
                // With thirdPartyCode "E12" this yields the failed-payment text followed by （E12）,
                // and an empty code leaves the text unchanged.
                ErrorType.FAILED -> StringBuilder().also { sb ->
                    sb.append(getStringById(R.string.combo_iap_payment_failed))
                    sb.append(
                        if (thirdPartyCode.isEmpty()) {
                            ""
                        } else {
                            "（$thirdPartyCode）"
                        }
                    )
                }.toString()
            }
        }

    override fun toString(): String {
        return "StoreError\n" +
                "order = $order\n" +
                "moduleName = '$moduleName'\n" +
                "thirdPartyCode = '$thirdPartyCode'\n" +
                "thirdPartyMessage = '$thirdPartyMessage'\n" +
                "cause = $cause"
    }

    /**
     * 支付错误类型
     */
    enum class ErrorType {
        /**
         * 支付失败
         */
        FAILED,

        /**
         * 支付待处理
         */
        PENDING
    }
}
