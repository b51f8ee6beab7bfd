/*
 * Provides the game activity the tests start, plus a runnable walk-through of setup followed by
 * login against ComboStubServer. ExampleHost drives each listener by hand, waits for each result
 * with awaitResult and prints it, then prints the method and path of every request the server
 * recorded. It sets up as "example-game" with its own key, not through the TestHost helpers.
 */
package com.privetec.sdk.example

import com.privetec.sdk.ComboSDKMainActivity
import com.privetec.sdk.api.ComboSDK
import com.privetec.sdk.api.ComboSDKLoginListener
import com.privetec.sdk.api.ComboSDKSetupListener
import com.privetec.sdk.api.model.ComboSDKLoginResult
import com.privetec.sdk.api.model.ComboSDKResult
import com.privetec.sdk.api.model.ComboSDKSetupResult
import com.privetec.sdk.api.model.options.ComboSDKSetupOptions
import com.privetec.sdk.stubs.server.ComboStubServer
import com.privetec.sdk.testing.awaitResult
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The host's part: a game activity, which forwards its lifecycle to the SDK through ComboSDKActivity. */
class ExampleGameActivity : ComboSDKMainActivity()

/**
 * Starts the stand-in server and the example game under Robolectric (ComboSDKApplication, from the
 * manifest, is its application), then sets the SDK up and logs in, printing what each listener reports.
 */
@RunWith(RobolectricTestRunner::class)
class ExampleHost {
    private val server = ComboStubServer().apply { start() }

    @After
    fun stop() = server.stop()

    @Test
    fun run() {
        // setup() takes the activity through create, start and resume before the SDK is handed it.
        val game = Robolectric.buildActivity(ExampleGameActivity::class.java).setup().get()
        println("stand-in server listening at ${server.url}")

        var setup: ComboSDKResult<ComboSDKSetupResult>? = null
        // The arguments are the game id, the key, and the server url as the endpoint the SDK
        // calls.
        ComboSDK.instance.setup(game, ComboSDKSetupOptions("example-game", "example-key", server.url),
            object : ComboSDKSetupListener {
                override fun onSetup(result: ComboSDKResult<ComboSDKSetupResult>) { setup = result }
            })
        // If no result comes within awaitResult's 10 s, this prints null.
        println("setup: ${awaitResult { setup }}")

        var login: ComboSDKResult<ComboSDKLoginResult>? = null
        ComboSDK.instance.login(game, object : ComboSDKLoginListener {
            override fun onLogin(result: ComboSDKResult<ComboSDKLoginResult>) { login = result }
        })
        println("login: ${awaitResult { login }}")
        // This prints "METHOD path" pairs, comma-separated, in the order the server recorded them.
        println("server saw: " + server.requests.joinToString { "${it.method} ${it.path}" })
        // Comparing to true makes a result that never arrived fail the assertion instead of
        // throwing.
        assertTrue(setup?.isSuccess() == true && login?.isSuccess() == true)
    }
}
