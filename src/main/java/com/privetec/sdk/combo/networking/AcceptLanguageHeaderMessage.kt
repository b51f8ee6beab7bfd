/*
 * Builds "Accept-Language:<lang>" only when invoked, with no space after the colon; for example,
 * "en" gives "Accept-Language:en".
 */
package com.privetec.sdk.combo.networking

internal class AcceptLanguageHeaderMessage(private val lang: String): () -> String {

    override fun invoke(): String {
        return "Accept-Language:$lang"
    }
}
