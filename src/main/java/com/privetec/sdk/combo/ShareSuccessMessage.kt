package com.privetec.sdk.combo

/**
 * ShareSuccess 的 Message
 */
internal val ShareSuccessMessage: () -> String = { "onShareSuccess" }
