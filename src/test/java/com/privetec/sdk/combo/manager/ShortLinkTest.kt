/*
 * Tests ComboSDK.openShortLink against one ComboStubServer shared by the whole class. Each test
 * registers short links on that server, then calls open, which starts a fresh logged-in game and
 * waits for the listener's result. Each test then checks either the activity the game started or
 * the error code it got back. Links registered by one test stay on the shared server for the later
 * ones. The expected url shows that an in-SDK link gets the requested game data and the logged-in
 * combo id appended, while a browser link goes out unchanged as an ACTION_VIEW intent.
 */
package com.privetec.sdk.combo.manager

import android.content.Intent
import com.privetec.sdk.api.ComboSDK
import com.privetec.sdk.api.ComboSDKOpenShortLinkListener
import com.privetec.sdk.api.model.ComboSDKOpenShortLinkResult
import com.privetec.sdk.api.model.ComboSDKResult
import com.privetec.sdk.combo.view.WebContentActivity
import com.privetec.sdk.example.ExampleGameActivity
import com.privetec.sdk.stubs.server.ComboStubServer
import com.privetec.sdk.stubs.server.ComboStubServer.ShortLink
import com.privetec.sdk.testing.awaitResult
import com.privetec.sdk.testing.setUpGame
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShortLinkTest {

    companion object {
        /** One server for the class: GamerManager reads game_gamer_api_endpoint once, when it is first used. */
        private val server = ComboStubServer().apply {
            start()
            parameters["game_gamer_api_endpoint"] = url
        }

        @JvmStatic
        @AfterClass
        fun stop() = server.stop()
    }

    @Test
    fun openShortLinkOpensTheResolvedPageInTheSdkWebView() {
        // The target url already has a query, so the expected url below continues it with & rather
        // than ?. Here role_id must come from the caller's gameData.
        server.shortLinks["summer-event"] = ShortLink("test-game", server.url + "/event?x=1", requiredGameData = listOf("role_id"))
        val (game, answer) = open("summer-event", mapOf("role_id" to "role-1"))

        assertTrue(answer.isSuccess())
        val shown = shadowOf(game).nextStartedActivity
        assertEquals(WebContentActivity::class.java.name, shown.component?.className)
        // This is read after open, from the login that open performed; the !! fails the test if
        // there is no login info.
        val comboId = ComboSDK.instance.loginInfo!!.comboId
        // Worked example: server.url + "/event?x=1", then "&role_id=role-1" from gameData, then
        // "&combo_id=" with the logged-in id.
        assertEquals(server.url + "/event?x=1&role_id=role-1&combo_id=$comboId", shown.getStringExtra(WebContentActivity.URL))
    }

    @Test
    fun openShortLinkOpensABrowserLinkOutsideTheGame() {
        // No game data is required, and the expected browser url below carries no appended
        // parameters.
        server.shortLinks["survey"] = ShortLink("test-game", server.url + "/survey", openWith = "browser", idTokenNotRequired = true)
        val (game, answer) = open("survey", emptyMap())

        assertTrue(answer.isSuccess())
        val shown = shadowOf(game).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, shown.action)
        assertEquals(server.url + "/survey", shown.dataString)
    }

    @Test
    fun openShortLinkRejectsLinksItCannotOpen() {
        // This link belongs to "another-game", but setUpGame sets the SDK up as "test-game".
        server.shortLinks["other-game"] = ShortLink("another-game", server.url + "/event")
        // This link needs server_id as well, and the test will give only role_id.
        server.shortLinks["needs-role"] = ShortLink("test-game", server.url + "/event", requiredGameData = listOf("role_id", "server_id"))

        // An empty link name is rejected before any lookup.
        assertEquals("INVALID_SHORT_LINK", open("", emptyMap()).second.error().error)
        assertEquals("INVALID_SHORT_LINK", open("other-game", emptyMap()).second.error().error)
        assertEquals("INVALID_GAME_DATA", open("needs-role", mapOf("role_id" to "role-1")).second.error().error)
        // A name the server has no entry for surfaces as SERVER_ERROR rather than
        // INVALID_SHORT_LINK.
        assertEquals("SERVER_ERROR", open("no-such-link", emptyMap()).second.error().error)
        // The game-id and game-data rejections above are made without a /v1/goto/<link> request
        // reaching the server.
        assertTrue(server.requests.none { it.path == "/v1/goto/other-game" || it.path == "/v1/goto/needs-role" })
    }

    /** The game set up against the server and logged in, and what openShortLink answered it. */
    private fun open(link: String, gameData: Map<String, String>): Pair<ExampleGameActivity, ComboSDKResult<ComboSDKOpenShortLinkResult>> {
        // Each call starts a fresh game. logIn leaves the quick-click guard clear, which lets the
        // guarded openShortLink call through even when open runs several times in one test.
        val game = setUpGame(server, loggedIn = true)
        var answer: ComboSDKResult<ComboSDKOpenShortLinkResult>? = null
        ComboSDK.instance.openShortLink(game, link, gameData, object : ComboSDKOpenShortLinkListener {
            override fun onOpenShortLink(result: ComboSDKResult<ComboSDKOpenShortLinkResult>) { answer = result }
        })
        // awaitResult gives null after its timeout, so the !! turns a missing answer into a test
        // failure.
        return game to awaitResult { answer }!!
    }
}
