package com.privetec.sdk.combo.networking

import i5.a_2
import okhttp3.f0_2
import retrofit2.s_2

internal class ResponseStatusMessage(private val response: s_2<f0_2>) :
    a_2<String> {

    override fun invoke(): String {
        // The three values always appear in this order, each with a fixed label.
        return "response isSuccessful: ${response.g()}, " +
            "http-code: ${response.b()}, " +
            "message: ${response.h()} ."
    }
}
