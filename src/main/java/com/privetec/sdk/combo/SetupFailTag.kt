package com.privetec.sdk.combo

/**
 * SetupFail 的 Tag
 */
internal val SetupFailTag: () -> String = { "SdkCallback# " }
