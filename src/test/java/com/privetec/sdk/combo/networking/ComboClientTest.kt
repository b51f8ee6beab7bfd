/*
 * Tests the GET /v1/client/parameters fetch that SDK setup makes, with a fresh ComboStubServer for
 * each test. Values placed in server.parameters must come out typed through GlobalParameters and
 * through ComboSDK.instance.parameters. A 4xx answer must reach the setup listener as SERVER_ERROR
 * after a single fetch, while a 5xx must be retried. parameterFetches counts the server's recorded
 * requests to that path, which is how retries are seen.
 */
package com.privetec.sdk.combo.networking

import com.privetec.sdk.api.ComboSDK
import com.privetec.sdk.combo.model.UIMode
import com.privetec.sdk.combo.parmeters.GlobalParameters
import com.privetec.sdk.stubs.server.ComboStubServer
import com.privetec.sdk.testing.setUpSdk
import com.privetec.sdk.testing.startGame
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** ComboClient's calls as setup makes them: GET /v1/client/parameters. */
@RunWith(RobolectricTestRunner::class)
class ComboClientTest {
    private val server = ComboStubServer().apply { start() }

    @After
    fun stop() = server.stop()

    private fun parameterFetches() = server.requests.count { it.path == "/v1/client/parameters" }

    @Test
    fun theParametersAnswerIsParsedIntoTheValuesOtherPartsRead() {
        // sentry_debug is sent as a JSON Boolean, while the account-switcher flag is sent as the
        // string "true"; both are read back as Booleans below.
        server.parameters += mapOf(
            "sdk_ui_mode" to "global",
            "privetec_account_hide_account_switcher" to "true",
            "sentry_debug" to true,
            "game_complain_url" to "${server.url}/complain"
        )

        assertTrue(setUpSdk(startGame(), server)!!.isSuccess())

        // The string "global" from the server becomes UIMode.GLOBAL.
        assertEquals(UIMode.GLOBAL, GlobalParameters.sdkUiMode)
        assertTrue(GlobalParameters.hideAccountSwitcher())
        assertTrue(GlobalParameters.getBooleanValue("sentry_debug"))
        assertEquals("${server.url}/complain", GlobalParameters.getStringValue("game_complain_url"))
        // "true" became a Boolean, so reading it as a string gives the default; an absent key too.
        assertEquals("-", GlobalParameters.getStringValue("privetec_account_hide_account_switcher", "-"))
        // No sdk_android_log_level parameter is set in this test, and sdkLogLevel reads "warn".
        assertEquals("warn", GlobalParameters.sdkLogLevel)
        // The raw parameter map holds the converted Boolean, not the string the server sent.
        assertEquals(true, ComboSDK.instance.parameters["privetec_account_hide_account_switcher"])
    }

    @Test
    fun aServerErrorStatusReachesTheSetupListenerAsTheSdkError() {
        // The next fetch of this path answers 403 with this code and message. The message becomes
        // the SDK error's message, and the status appears in detailMessage.
        server.failNext("/v1/client/parameters", 403, "invalid_publishable_key", "publishable key not valid")

        val result = setUpSdk(startGame(), server)!!

        assertFalse(result.isSuccess())
        assertEquals("SERVER_ERROR", result.error().error)
        assertEquals("publishable key not valid", result.error().message)
        assertTrue(result.error().detailMessage.contains("statusCode = 403"))
        assertEquals(1, parameterFetches()) // a 4xx is not retried
    }

    @Test
    fun a5xxAnswerIsRetriedUntilTheServerAnswers() {
        // The next two fetches answer 503. That gives one fetch plus two retries, so the third
        // fetch succeeds and the count below is 3.
        server.failNext("/v1/client/parameters", 503, "unavailable", times = 2)

        assertTrue(setUpSdk(startGame(), server)!!.isSuccess())
        assertEquals(3, parameterFetches())
    }
}
