/*
 * Extension helpers that inspect what an InternalError wraps: convert casts its direct cause to a
 * requested type, and matched searches the error and its cause chain for a type.
 */
@file:JvmName("InternalErrorKt")

package com.privetec.sdk.combo.model.error

fun <T : Throwable> InternalError?.convert(clazz: Class<T>): T? {
    // A null receiver or missing cause makes tCause null, which isInstance rejects, so the result
    // is null.
    val tCause = this?.cause
    return if (clazz.isInstance(tCause)) {
        clazz.cast(tCause!!)
    } else (null)
}

// Walks at most five levels of the cause chain.
fun InternalError?.matched(throwable: Class<out Throwable>): Boolean {
    val maxLength = 5
    // The receiver itself counts as the first level, so at most four causes below it are checked;
    // isAssignableFrom also accepts subclasses.
    var t: Throwable? = this
    for (i in 0 until maxLength) {
        if (t == null) {
            break
        } else if (throwable.isAssignableFrom(t::class.java)) {
            return true
        }
        t = t.cause
    }
    return false
}
