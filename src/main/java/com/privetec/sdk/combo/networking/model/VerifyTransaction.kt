/*
 * Groups the request and response bodies for verifying a store transaction, and Gson maps each
 * property by its SerializedName. Transaction and Ack declare no fields and are open, so they act
 * as base types for subclasses.
 */
package com.privetec.sdk.combo.networking.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

internal class VerifyTransaction {

    @Keep
    data class Request (
        /**
         * 商店名称
         */
        @SerializedName("store")
        val store: String,

        /**
         * 交易详细信息结构
         */
        @SerializedName("transaction")
        val transaction: Transaction,
    )

    /**
     * 交易详细信息结构
     */
    open class Transaction

    @Keep
    data class Response (
        /**
         * 验证结果，无效则为 false
         */
        @SerializedName("valid")
        val valid: Boolean = false,

        /**
         * 交易确认结构
         */
        @SerializedName("transaction")
        val ack: Ack,

        /**
         * 商店名称
         */
        @SerializedName("store")
        val store: String,
    )

    /**
     * 交易确认结构
     */
    open class Ack
}
