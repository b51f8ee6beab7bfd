/*
 * Each invocation puts the held error's string form into failure text.
 */
package com.privetec.sdk.combo

import com.privetec.sdk.combo.model.error.InternalError

private class UpdateGameFailMessage(
    private val error: InternalError,
) : () -> String by {
    "onUpdateGameFail $error"
}
