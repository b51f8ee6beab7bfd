/*
 * Builds a log line that holds the real-name request serialized with toJson; the JSON is produced
 * only when the lambda is invoked.
 */
package com.privetec.sdk.combo.networking

import com.privetec.sdk.combo.networking.model.AuthRealName
import com.privetec.sdk.core.utils.toJson

internal class AuthRealNameLogMessage(
    private val request: AuthRealName.Request,
) : () -> String? {
    override fun invoke(): String? {
        return "authRealName:${request.toJson()}"
    }
}
