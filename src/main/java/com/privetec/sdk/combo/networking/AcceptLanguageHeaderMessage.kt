package com.privetec.sdk.combo.networking

import i5.a_2

internal class AcceptLanguageHeaderMessage(private val lang: String): a_2<String> {

    override fun invoke(): String {
        // No space after the colon, e.g. lang "en" gives "Accept-Language:en".
        return "Accept-Language:$lang"
    }
}
