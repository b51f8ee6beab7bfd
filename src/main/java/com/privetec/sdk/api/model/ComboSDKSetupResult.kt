package com.privetec.sdk.api.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * SDK初始化结果
 */
data class ComboSDKSetupResult(
    /**
     * ThinkingData超级属性
     */
    @SerializedName("thinking_data_super_properties")
    val thinkingDataSuperProperties: Map<String, Any>
) : Serializable
