package com.privetec.sdk.combo.manager

import android.content.Intent
import android.webkit.WebView
import com.privetec.sdk.R
import com.privetec.sdk.combo.view.WebContentActivity
import com.privetec.sdk.stubs.server.ComboStubServer
import com.privetec.sdk.testing.awaitResult
import com.privetec.sdk.testing.setUpGame
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class LocalServerTest {
    private val server = ComboStubServer().apply { start() }

    @After
    fun stop() = server.stop()

    /** Asks a web page's `combo` bridge for the game assets, as the page's script does; the answer it sends back. */
    private fun gameAssets(page: WebContentActivity): JSONObject? {
        val web = shadowOf(page.findViewById<WebView>(R.id.webView)!!)
        // The interface's type isn't referenced here, so postMessage is looked up by reflection
        // and given the command as a JSON string.
        web.getJavascriptInterface("combo").let { it.javaClass.getMethod("postMessage", String::class.java).invoke(it, """{"cmd":"game_assets"}""") }
        val js = awaitResult { web.lastEvaluatedJavascript } ?: return null
        // The callback's argument is a JSON string literal. Wrapping it in brackets lets JSONArray
        // unescape it, and the unescaped text is then parsed for its response object;
        // window.handleComboCallback("{\"response\":{}}") yields {}.
        return JSONObject(JSONArray("[" + js.removePrefix("window.handleComboCallback(").removeSuffix(")") + "]").getString(0)).getJSONObject("response")
    }

    @Test
    fun localServerServesTheSdkAssetsOnLoopback() {
        server.parameters["sdk_localhost_http_server_enabled"] = true
        val game = setUpGame(server)
        // takeIf turns false into null, so the wait lasts until LocalServerManager reports the
        // server up.
        awaitResult { LocalServerManager.isServerAvailable().takeIf { it } }

        val page = Robolectric.buildActivity(WebContentActivity::class.java, Intent(game, WebContentActivity::class.java)).setup().get()
        val assets = gameAssets(page)!!
        assertTrue(assets.getBoolean("available"))
        val base = assets.getString("base_url")
        // Any port is accepted, so the test does not depend on which port was bound.
        assertTrue(base.matches(Regex("http://127\\.0\\.0\\.1:\\d+")))
        // The SDK ships no ComboSDK/ asset folder: nothing is listed, and a file outside it is not served.
        assertEquals(0, assets.getJSONArray("assets").length())
        val missing = URL("$base/ComboSDK.json").openConnection() as HttpURLConnection
        assertEquals(404, missing.responseCode)
        assertEquals("Asset file not found: /ComboSDK.json", missing.errorStream.reader().readText())
        // The root path is also a 404, so the server gives no directory listing.
        assertEquals(404, (URL("$base/").openConnection() as HttpURLConnection).responseCode)
    }

    @Test
    fun localServerIsOffUnlessTheParametersEnableIt() {
        server.parameters["sdk_localhost_http_server_enabled"] = false
        val game = setUpGame(server)

        // No wait for the server here, since with the parameter off the answer must say
        // unavailable straight away.
        val page = Robolectric.buildActivity(WebContentActivity::class.java, Intent(game, WebContentActivity::class.java)).setup().get()
        val assets = gameAssets(page)!!
        assertFalse(assets.getBoolean("available"))
        assertFalse(assets.has("base_url"))
    }
}
