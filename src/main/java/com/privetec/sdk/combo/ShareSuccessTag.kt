package com.privetec.sdk.combo

/**
 * ShareSuccess 的 Tag
 */
internal val ShareSuccessTag: () -> String = { "SdkCallback# " }
