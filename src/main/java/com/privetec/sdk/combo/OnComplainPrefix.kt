/*
 * Returns the same constant prefix text as the other callback prefix objects.
 */
package com.privetec.sdk.combo

internal object OnComplainPrefix : () -> String {
    override fun invoke(): String {
        return "SdkCallback# "
    }
}
