package com.privetec.sdk.combo

/**
 * UpdateAppFail 的 tag
 */
internal val UpdateAppFailTag: () -> String = { "SdkCallback# " }
