/*
 * Exercises ComboSDK.redeemGiftCode in its two modes against the stub server. Without a code, the
 * SDK asks the server for a gift-code ticket carrying the server and role ids, opens the
 * configured page with that ticket in its query, and reports success once the page closes. With no
 * page URL, the same call fails with INVALID_ARGUMENTS before any request is made. With a code,
 * the SDK redeems it directly, and the stub server accepts each seeded code once, so a second
 * redemption of that code comes back as a server error.
 */
package com.privetec.sdk.combo.manager

import android.net.Uri
import com.privetec.sdk.api.ComboSDK
import com.privetec.sdk.api.model.ComboSDKResult
import com.privetec.sdk.api.model.RedeemGiftCodeResult
import com.privetec.sdk.api.model.options.RedeemGiftCodeOptions
import com.privetec.sdk.combo.view.GiftCodeActivity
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
class GiftCodeTest {
    private val server = ComboStubServer().apply { start() }

    @After
    fun stop() = server.stop()

    @Test
    fun redeemWithoutACodeOpensTheGiftCodePageWithItsTicket() {
        server.parameters["game_gift_code_url"] = server.url + "/gift-code"
        val game = setUpGame(server, loggedIn = true)
        // Kept so the wait below skips any page left in GiftCodeManager from an earlier call.
        val before = GiftCodeManager.webView
        var answer: ComboSDKResult<RedeemGiftCodeResult>? = null
        // No code is given, which selects the page flow. roleName is passed by name because the
        // third positional parameter is the code, as the next test shows.
        ComboSDK.instance.redeemGiftCode(game, RedeemGiftCodeOptions(7, "role-1", roleName = "Hero")) { answer = it }

        val page = awaitResult { GiftCodeManager.webView?.takeIf { it !== before } }!!
        val sent = server.requests.last { it.path == "/v1/client/create-gift-code-ticket" }.body
        // The server id goes out as a JSON number and the role id as a string, matched here as raw
        // text.
        assertTrue(sent, "\"server_id\":7" in sent && "\"role_id\":\"role-1\"" in sent)
        val url = shadowOf(page).lastLoadedUrl
        // The page URL keeps the configured base path and adds the ticket as a query parameter.
        assertTrue(url, url.startsWith(server.url + "/gift-code?"))
        assertTrue(url, Uri.parse(url).getQueryParameter("ticket")!!.startsWith("gift-code-"))

        pageShownOnceLoaded(game, page, url, GiftCodeActivity::class.java, 70, 90)

        // The page redeems with its ticket itself; when done it closes through the JS bridge.
        closePage(page)
        assertTrue(awaitResult { answer }!!.isSuccess())
    }

    @Test
    fun redeemWithACodeRedeemsItOnTheServerOnce() {
        // Seeds the stub server with one redeemable code; the first call below succeeds and the
        // second is refused.
        server.giftCodes += "SPRING-2025"
        val game = setUpGame(server, loggedIn = true)
        var first: ComboSDKResult<RedeemGiftCodeResult>? = null
        ComboSDK.instance.redeemGiftCode(game, RedeemGiftCodeOptions(7, "role-1", "SPRING-2025")) { first = it }
        assertTrue(awaitResult { first }!!.isSuccess())

        var again: ComboSDKResult<RedeemGiftCodeResult>? = null
        // The retry goes through a freshly set up game, so the refusal it expects comes from the
        // server's record of the code.
        ComboSDK.instance.redeemGiftCode(setUpGame(server, loggedIn = true), RedeemGiftCodeOptions(7, "role-1", "SPRING-2025")) { again = it }
        val error = awaitResult { again }!!.error()
        assertEquals("SERVER_ERROR", error.error)
        assertEquals("gift code already redeemed", error.message)
        // One request per call: the SDK sends the second redemption instead of refusing it
        // locally, and it does not retry the server's refusal.
        assertEquals(2, server.requests.count { it.path == "/v1/client/redeem-gift-code" })
    }

    @Test
    fun redeemWithoutACodeNeedsAGiftCodePageUrl() {
        server.parameters["game_gift_code_url"] = ""
        val game = setUpGame(server, loggedIn = true)
        var answer: ComboSDKResult<RedeemGiftCodeResult>? = null
        ComboSDK.instance.redeemGiftCode(game, RedeemGiftCodeOptions(7, "role-1")) { answer = it }

        // The missing page URL is reported by its INVALID_ARGUMENTS code, and no ticket is
        // requested first.
        assertEquals("INVALID_ARGUMENTS", awaitResult { answer }!!.error().error)
        assertTrue(server.requests.none { it.path == "/v1/client/create-gift-code-ticket" })
        assertNull(shadowOf(game).nextStartedActivity)
    }

}
