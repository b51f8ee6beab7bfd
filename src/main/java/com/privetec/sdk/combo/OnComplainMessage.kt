/*
 * Supplies the constant message text for the complaint callback, taking no arguments.
 */
package com.privetec.sdk.combo

internal object OnComplainMessage : () -> String {
    override fun invoke(): String {
        return "onComplain"
    }
}
