/*
 * Prints the stack trace of the lambda's throwable; a null result prints nothing.
 */
package com.privetec.sdk.combo.utils

fun printStackTrace(e: () -> Throwable?) {
    e.invoke()?.printStackTrace()
}
