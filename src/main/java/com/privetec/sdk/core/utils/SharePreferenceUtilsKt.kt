@file:JvmName("SharePreferenceUtilsKt")

package com.privetec.sdk.core.utils

import com.privetec.sdk.SDK_NAME

/**
 * SDK默认共享首选项统一文件名
 */
val SDK_DEFAULT_SP_FILE_NAME = "pref_" + SDK_NAME + "_sdk_default"
