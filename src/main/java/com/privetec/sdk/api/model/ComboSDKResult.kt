/*
 * Wraps the outcome of an SDK call as either a Success holding a value or a Fail holding a
 * ComboSDKError. Callers should check isSuccess before reading, because get and error each throw
 * NoSuchElementException on the other case.
 */
package com.privetec.sdk.api.model

import java.util.NoSuchElementException

/**
 * SDK 泛型结果。
 */
sealed class ComboSDKResult<out T> {
    /**
     * 是否成功。
     */
    fun isSuccess(): Boolean {
        return this is Success
    }

    /**
     * 获取结果值。
     *
     * 如果结果是失败的，将抛出异常。
     */
    @Suppress("unused")
    fun get(): T {
        // Success and Fail are the only subclasses of this sealed class, so the when covers every
        // case without an else branch.
        return when (this) {
            is Success -> this.value
            is Fail -> throw NoSuchElementException("ComboSDKResult is a failure. Use `getError` function.")
        }
    }

    /**
     * 获取错误详情。
     *
     * 如果结果是成功的，将抛出异常。
     */
    fun error(): ComboSDKError {
        // This mirrors get: asking a Success for its error throws rather than returning null.
        return when (this) {
            is Success -> throw NoSuchElementException("ComboSDKResult is a success. Use `get` function.")
            is Fail -> this.error
        }
    }

    /**
     * 结果值。
     */
    data class Success<T>(val value: T) : ComboSDKResult<T>()

    /**
     * 错误详情
     */
    data class Fail(val error: ComboSDKError) : ComboSDKResult<Nothing>()

    companion object {
        /**
         * 创建一个成功结果。
         */
        fun <T> success(value: T) = Success(value)

        /**
         * 创建一个失败结果。
         */
        fun fail(error: ComboSDKError) = Fail(error)
    }
}
