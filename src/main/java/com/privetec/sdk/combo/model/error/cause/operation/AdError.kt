/*
 * Ad failure cause that turns its ErrorType into a user-facing message, and appends the
 * third-party code when the type has no message of its own. It calls ThirdPartyError() with no
 * arguments, so extra starts as null and enableTracking as true unless a caller sets them later.
 */
package com.privetec.sdk.combo.model.error.cause.operation

import com.privetec.sdk.R
import com.privetec.sdk.combo.model.error.cause.base.ThirdPartyError
import com.privetec.sdk.core.utils.getStringById

data class AdError(
    val type: ErrorType = ErrorType.UNKNOWN_ERROR,
    override val moduleName: String,
    override val thirdPartyCode: String = "",
    override val thirdPartyMessage: String = "",
    override val cause: Throwable? = null,
) : ThirdPartyError() {

    /**
     * Each of the five named types has its own string resource, so only UNKNOWN_ERROR reaches the
     * else branch.
     */
    override val description: String
        get() = when (type) {
            ErrorType.NO_AD -> getStringById(R.string.combo_ads_unavailable_error)
            ErrorType.PLACEMENT_ID_CONFIG_ERROR -> getStringById(R.string.combo_ads_placement_error)
            ErrorType.VIDEO_PLAY_FAIL -> getStringById(R.string.combo_ads_playback_error)
            ErrorType.REQUEST_ERROR -> getStringById(R.string.combo_ads_request_error)
            ErrorType.REQUESTS_TOO_OFTEN -> getStringById(R.string.combo_ads_throttled_error)
            else -> StringBuilder().apply {
                append(getStringById(R.string.combo_unknown_error))
                // The code is added in full-width parentheses only when it is not empty. For
                // example, code 1001 gives the unknown-error text followed by （1001）, while an
                // empty code leaves the text alone.
                if (thirdPartyCode.isNotEmpty()) append("（$thirdPartyCode）")
            }.toString()
        }

    /**
     * Puts each property on its own line for logging, with string values in single quotes.
     */
    override fun toString(): String {
        return "AdError\ntype = $type\nmoduleName = '$moduleName'\nthirdPartyCode = '$thirdPartyCode'\nthirdPartyMessage = '$thirdPartyMessage'\ncause = $cause"
    }

    enum class ErrorType {
        NO_AD,//没广告
        REQUEST_ERROR,//网络请求出错
        REQUESTS_TOO_OFTEN,//限流
        VIDEO_PLAY_FAIL,//播放失败
        PLACEMENT_ID_CONFIG_ERROR,//广告位配置错误
        UNKNOWN_ERROR,//未知错误
    }
}
