package com.privetec.sdk.combo

/**
 * SetupSuccess 的 Message
 */
internal val SetupSuccessMessage: () -> String = { "onSetupSuccess" }
