/*
 * Supplies a constant prefix string, identical to the other callback prefix objects.
 */
package com.privetec.sdk.combo

internal object OnComplainFailPrefix : () -> String {
    override fun invoke(): String {
        return "SdkCallback# "
    }
}
