/*
 * Holds one flag, shouldExit, that a kick-out result hands the caller.
 */
package com.privetec.sdk.api.model

data class ComboSDKKickOutResult(val shouldExit: Boolean)
