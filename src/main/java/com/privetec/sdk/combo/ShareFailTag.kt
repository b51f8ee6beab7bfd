package com.privetec.sdk.combo

/**
 * ShareFail 的 Tag
 */
internal val ShareFailTag: () -> String = { "SdkCallback# " }
