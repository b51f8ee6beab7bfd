package com.privetec.sdk.combo.networking

import i5.a_2

/**
 * Same tag text as ResponseSuccessLogTag and LinkIdentityLogTag.
 */
internal object CommonHeadersLogTag : a_2<String> {

    override fun invoke(): String {
        return "HttpClient#"
    }
}
