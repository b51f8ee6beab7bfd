/*
 * Wraps an InternalError to report that a game update failed.
 */
package com.privetec.sdk.combo.model

import com.privetec.sdk.combo.model.error.InternalError

class UpdateGameFailMessage(
    val error: InternalError
) {
}
