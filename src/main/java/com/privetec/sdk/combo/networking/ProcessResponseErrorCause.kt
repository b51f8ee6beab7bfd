/*
 * Wraps a caught exception so that invoking it returns that same exception.
 */
package com.privetec.sdk.combo.networking

private class ProcessResponseErrorCause(private val e: Exception) : () -> Throwable? {
    override fun invoke(): Throwable? = e
}
