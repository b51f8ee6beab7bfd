/*
 * Wraps an outcome as either a Success value or a Fail error; check isSuccess() before get() or
 * error(), as each throws on the other case.
 */
package com.privetec.sdk.combo.model

import com.privetec.sdk.combo.model.error.InternalError
import java.util.NoSuchElementException

sealed class InternalResult<out T> {
    data class Success<out T>(val result: T) : InternalResult<T>()
    /**
     * Nothing plus the covariant out T lets one Fail stand for any InternalResult<T>.
     */
    data class Fail(val error:InternalError) : InternalResult<Nothing>()

    companion object {
        fun <T> success(value: T) = Success(value)
        fun fail(error: InternalError) = Fail(error)
    }

    fun isSuccess() = this is Success

    fun get(): T {
        return when (this) {
            is Success -> result
            is Fail -> throw NoSuchElementException(
                "NetworkResult is a failure. Use `getError` function."
            )
        }
    }

    /**
     * Returns the error only for Fail; on Success it throws NoSuchElementException.
     */
    fun error(): InternalError {
        return when (this) {
            is Success -> throw NoSuchElementException(
                "NetworkResult is a success. Use `get` function."
            )
            is Fail -> error
        }
    }
}
