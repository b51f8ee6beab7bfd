/*
 * Produces the log line for a failed quit, holding the error as a () -> String.
 */
package com.privetec.sdk.combo

import com.privetec.sdk.combo.model.error.InternalError

/**
 * The message is built on each invoke, so error's string form is read then.
 */
internal class OnQuitFailMessage(private val error: InternalError) : () -> String {
    override fun invoke(): String = "onQuitFail  = $error"
}
