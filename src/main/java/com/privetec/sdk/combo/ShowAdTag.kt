package com.privetec.sdk.combo

/**
 * ShowAd 的 Tag
 */
internal val ShowAdTag: () -> String = { "SdkCallback# " }
