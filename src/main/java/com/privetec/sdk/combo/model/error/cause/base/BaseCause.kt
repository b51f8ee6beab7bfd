/*
 * Base for error causes: a Throwable that also exposes a description for display.
 */
package com.privetec.sdk.combo.model.error.cause.base

/**
 * 产生错误的原因
 */
abstract class BaseCause(override val cause: Throwable? = null) :
    Throwable() {
    abstract val description: String
}
