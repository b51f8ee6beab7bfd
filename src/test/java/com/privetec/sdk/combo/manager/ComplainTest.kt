/*
 * Drives ComboSDK.complain under Robolectric against a stub server and checks both of its paths.
 * With a complaint page URL configured, the SDK posts a ticket request that carries the options.
 * It then loads a web page whose query holds the game id, the ticket and the target fields, and
 * reports success once that page is closed. With an empty URL it answers with the localized URL
 * error, sends no ticket request and starts no activity.
 */
package com.privetec.sdk.combo.manager

import android.net.Uri
import com.privetec.sdk.R
import com.privetec.sdk.api.ComboSDK
import com.privetec.sdk.api.ComplainListener
import com.privetec.sdk.api.model.ComboSDKResult
import com.privetec.sdk.api.model.ComplainResult
import com.privetec.sdk.api.model.options.ComplainOptions
import com.privetec.sdk.combo.view.ComplainActivity
import com.privetec.sdk.stubs.server.ComboStubServer
import com.privetec.sdk.testing.awaitResult
import com.privetec.sdk.testing.closePage
import com.privetec.sdk.testing.pageShownOnceLoaded
import com.privetec.sdk.testing.setUpGame
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ComplainTest {
    private val server = ComboStubServer().apply { start() }
    /**
     * The checks below read these positional values back: "player" as target_type, "p-42" as
     * target_id, "Griefer" as target_name, "cheating" as category and "chat log" as context.
     */
    private val options = ComplainOptions("player", "p-42", "Griefer", "cheating", "s1", "role-1", "Hero", "chat log", 80, null)

    @After
    fun stop() = server.stop()

    @Test
    fun complainOpensTheComplaintPageWithItsTicket() {
        server.parameters["game_complain_url"] = server.url + "/complain"
        val game = setUpGame(server, loggedIn = true)
        // Captured so the wait below can tell the page this call opens from a webView that
        // ComplainManager still holds from an earlier call.
        val before = ComplainManager.webView
        var answer: ComboSDKResult<ComplainResult>? = null
        ComboSDK.instance.complain(game, options, object : ComplainListener {
            override fun complain(result: ComboSDKResult<ComplainResult>) { answer = result }
        })

        // takeIf yields null while the webView is still the captured one, so the wait ends only
        // once a new page replaces it.
        val page = awaitResult { ComplainManager.webView?.takeIf { it !== before } }!!
        val sent = server.requests.last { it.path == "/v1/client/create-complain-ticket" }.body
        // The body is matched as raw JSON text, so these substrings require keys and values with
        // no spaces around the colon.
        assertTrue(sent, "\"target_id\":\"p-42\"" in sent && "\"context\":\"chat log\"" in sent)
        val url = shadowOf(page).lastLoadedUrl
        val query = Uri.parse(url)
        assertEquals("test-game", query.getQueryParameter("game_id"))
        assertTrue(url, query.getQueryParameter("ticket")!!.startsWith("complain-"))
        assertEquals("player", query.getQueryParameter("target_type"))
        assertEquals("Griefer", query.getQueryParameter("target_name"))
        assertEquals("cheating", query.getQueryParameter("category"))

        pageShownOnceLoaded(game, page, url, ComplainActivity::class.java, 80, 100)

        closePage(page)
        // The listener's result is awaited only after the page has been closed through closePage.
        assertTrue(awaitResult { answer }!!.isSuccess())
    }

    @Test
    fun complainNeedsAComplaintPageUrl() {
        server.parameters["game_complain_url"] = ""
        val game = setUpGame(server, loggedIn = true)
        var answer: ComboSDKResult<ComplainResult>? = null
        ComboSDK.instance.complain(game, options, object : ComplainListener {
            override fun complain(result: ComboSDKResult<ComplainResult>) { answer = result }
        })

        // The expected message comes from the SDK's own string resource, so the assertion holds
        // for whatever language the resources resolve to.
        assertEquals(game.getString(R.string.combo_complain_url_error), awaitResult { answer }!!.error().message)
        // Both checks require the URL check to happen before any network call or page launch.
        assertTrue(server.requests.none { it.path == "/v1/client/create-complain-ticket" })
        assertNull(shadowOf(game).nextStartedActivity)
    }

}
