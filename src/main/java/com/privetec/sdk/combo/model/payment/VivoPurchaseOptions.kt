/*
 * Holds the Vivo store's purchase parameters, each bound to its JSON key through Gson's
 * SerializedName.
 */
package com.privetec.sdk.combo.model.payment

import com.google.gson.annotations.SerializedName

/**
 * Only orderAmount is numeric and defaults to 0; every other field is a non-null String that
 * defaults to empty. Property names are camelCase forms of their keys, except signature, which
 * maps to vivo_signature. Because every parameter has a default, Kotlin also generates a
 * no-argument constructor on the JVM.
 */
data class VivoPurchaseOptions(
    @SerializedName(value = "app_id")
    val appId: String = "",

    @SerializedName(value = "cp_order_number")
    val cpOrderNumber: String = "",

    @SerializedName(value = "order_amount")
    val orderAmount: Int = 0,

    @SerializedName(value = "product_name")
    val productName: String = "",

    @SerializedName(value = "product_desc")
    val productDesc: String = "",

    @SerializedName(value = "vivo_signature")
    val signature: String = "",

    @SerializedName(value = "notify_url")
    val notifyUrl: String = "",

    @SerializedName(value = "expire_time")
    val expireTime: String = "",

    @SerializedName(value = "level")
    val level: String = "",

    @SerializedName(value = "vip")
    val vip: String = "",

    @SerializedName(value = "balance")
    val balance: String = "",

    @SerializedName(value = "party")
    val party: String = "",

    @SerializedName(value = "role_id")
    val roleId: String = "",

    @SerializedName(value = "role_name")
    val roleName: String = "",

    @SerializedName(value = "server_name")
    val serverName: String = "",

    @SerializedName(value = "ext_info")
    val extInfo: String = ""

) : PurchaseOptions()
