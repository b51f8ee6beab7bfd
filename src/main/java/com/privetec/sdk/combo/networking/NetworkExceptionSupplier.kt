package com.privetec.sdk.combo.networking

import i5.a_2

/**
 * Returns the same instance it was built with, without wrapping it.
 */
internal class NetworkExceptionSupplier(private val e: Exception) : a_2<Throwable> {

    override fun invoke(): Throwable {
        return e
    }
}
