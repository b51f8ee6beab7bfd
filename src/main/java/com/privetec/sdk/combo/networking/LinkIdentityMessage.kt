/*
 * Builds a log line made of "linkIdentity:" followed by the request after toJson; the conversion
 * runs only when the message is invoked, not when the object is built.
 */
package com.privetec.sdk.combo.networking

import com.privetec.sdk.combo.networking.model.LinkIdentity
import com.privetec.sdk.core.utils.toJson

internal class LinkIdentityMessage(private val request: LinkIdentity.Request) :
    () -> String {

    override fun invoke(): String {
        return "linkIdentity:" + request.toJson()
    }
}
