package com.privetec.sdk.combo

/**
 * SetupFail 的 Message
 */
internal val SetupFailMessage: () -> String = { "onSetupFail" }
