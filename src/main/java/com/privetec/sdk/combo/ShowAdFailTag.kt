package com.privetec.sdk.combo

/**
 * ShowAdFail 的 Tag
 */
internal val ShowAdFailTag: () -> String = { "SdkCallback# " }
