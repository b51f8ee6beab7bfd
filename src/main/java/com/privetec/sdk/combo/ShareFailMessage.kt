package com.privetec.sdk.combo

/**
 * ShareFail 的 Message
 */
internal val ShareFailMessage: () -> String = { "onShareFail" }
