package com.privetec.sdk.combo.networking

import i5.a_2

/**
 * Same tag text as CommonHeadersLogTag and ResponseSuccessLogTag.
 */
internal object LinkIdentityLogTag : a_2<String> {
    override fun invoke(): String {
        return "HttpClient#"
    }
}
