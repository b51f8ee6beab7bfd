/*
 * Builds the text for a complaint failure, embedding the error's string form.
 */
package com.privetec.sdk.combo

import com.privetec.sdk.combo.model.error.InternalError

internal class OnComplainFailMessage(private val error: InternalError) : () -> String {
    override fun invoke(): String {
        return "onComplainFail error = $error"
    }
}
