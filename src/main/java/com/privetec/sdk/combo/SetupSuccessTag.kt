package com.privetec.sdk.combo

/**
 * SetupSuccess 的 Tag
 */
internal val SetupSuccessTag: () -> String = { "SdkCallback# " }
