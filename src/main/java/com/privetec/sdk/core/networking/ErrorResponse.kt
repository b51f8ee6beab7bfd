package com.privetec.sdk.core.networking

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 描述服务端的具体错误
 */
@Keep
internal data class ErrorResponse(
    @SerializedName("error")
    var error: String = "",
    @SerializedName("message")
    var message: String = "",
)
