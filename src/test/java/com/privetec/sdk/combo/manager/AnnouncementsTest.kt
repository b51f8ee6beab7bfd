/*
 * Covers announcements. Fetching lists only those open to the player's level and sends the combo
 * id and level. Checking reports new announcements until a fetch has seen them. Opening shows the
 * server's announcements page in a web view and answers the listener only once the screen is
 * destroyed. An announcements address that is not a web URL is rejected before any screen starts.
 */
package com.privetec.sdk.combo.manager

import android.net.Uri
import com.privetec.sdk.api.CheckAnnouncementsListener
import com.privetec.sdk.api.ComboSDK
import com.privetec.sdk.api.GetAnnouncementsListener
import com.privetec.sdk.api.OpenAnnouncementsListener
import com.privetec.sdk.api.model.Announcement
import com.privetec.sdk.api.model.CheckAnnouncementsResult
import com.privetec.sdk.api.model.ComboSDKResult
import com.privetec.sdk.api.model.GetAnnouncementsResult
import com.privetec.sdk.api.model.OpenAnnouncementsResult
import com.privetec.sdk.api.model.options.CheckAnnouncementsOptions
import com.privetec.sdk.api.model.options.GetAnnouncementsOptions
import com.privetec.sdk.api.model.options.OpenAnnouncementsOptions
import com.privetec.sdk.combo.view.AnnouncementsActivity
import com.privetec.sdk.stubs.server.ComboStubServer
import com.privetec.sdk.stubs.server.ComboStubServer.Announcement as Published
import com.privetec.sdk.testing.awaitResult
import com.privetec.sdk.testing.closePage
import com.privetec.sdk.testing.pageShownOnceLoaded
import com.privetec.sdk.testing.setUpGame
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AnnouncementsTest {
    private val server = ComboStubServer().apply { start() }

    @After
    fun stop() = server.stop()

    @Test
    fun getAnnouncementsReturnsThoseForThePlayersLevel() {
        // a1 has no level limit, while a2 needs level 10, above the level 5 sent below, so only a1
        // comes back.
        server.announcements += Published("a1", "Maintenance", "Down at 3", 1_700_000_000, subtitle = "Tonight")
        server.announcements += Published("a2", "Veterans", "Level 10 event", 1_700_000_100, minLevel = 10)
        val game = setUpGame(server, loggedIn = true)
        var answer: ComboSDKResult<GetAnnouncementsResult>? = null
        ComboSDK.instance.getAnnouncements(game, GetAnnouncementsOptions("get", 5), object : GetAnnouncementsListener {
            override fun getAnnouncements(result: ComboSDKResult<GetAnnouncementsResult>) { answer = result }
        })

        // The expected language is the SDK's own language code, so the comparison holds under any
        // test locale.
        val lang = ComboSDK.instance.getLanguageCode(game)
        assertEquals(
            listOf(Announcement("a1", "Maintenance", "Tonight", "Down at 3", "markdown", lang, 1_700_000_000)),
            awaitResult { answer }!!.get().announcements
        )
        // The last request to this path is the one this call made.
        val sent = server.requests.last { it.path == "/v1/public/announcements" }.query
        assertEquals(ComboSDK.instance.loginInfo!!.comboId, sent["combo_id"])
        // The level travels as query text.
        assertEquals("5", sent["level"])
    }

    @Test
    fun checkAnnouncementsSaysNewUntilTheyAreFetched() {
        server.announcements += Published("a1", "Maintenance", "Down at 3", 1_700_000_000)
        val game = setUpGame(server, loggedIn = true)
        // A local helper, so each check gets its own answer variable and waits for it.
        fun check(): Boolean {
            var answer: ComboSDKResult<CheckAnnouncementsResult>? = null
            ComboSDK.instance.checkAnnouncements(game, CheckAnnouncementsOptions("check", null), object : CheckAnnouncementsListener {
                override fun checkAnnouncements(result: ComboSDKResult<CheckAnnouncementsResult>) { answer = result }
            })
            return awaitResult { answer }!!.get().newAnnouncementsAvailable
        }

        assertTrue(check())
        var fetched: ComboSDKResult<GetAnnouncementsResult>? = null
        // A lambda passed in place of the listener object.
        ComboSDK.instance.getAnnouncements(game, GetAnnouncementsOptions("check", null)) { fetched = it }
        assertTrue(awaitResult { fetched }!!.isSuccess())
        // Fetching with the same options marks the announcements as seen, so the next check finds
        // nothing new.
        assertFalse(check())
    }

    @Test
    fun openAnnouncementsShowsThePageAndReportsWhenItCloses() {
        // Points the page at the test server so the loaded URL can be inspected.
        server.parameters["game_announcements_url"] = server.url + "/announcements"
        val game = setUpGame(server, loggedIn = true)
        // Kept to tell the new web view apart from any earlier one.
        val before = AnnouncementsManager.getWebView()
        var answer: ComboSDKResult<OpenAnnouncementsResult>? = null
        ComboSDK.instance.openAnnouncements(game, OpenAnnouncementsOptions("open", 5, null, null)) { answer = it }

        // Waits until the manager holds a web view different from the one seen before the call.
        val page = awaitResult { AnnouncementsManager.getWebView()?.takeIf { it !== before } }!!
        val url = shadowOf(page).lastLoadedUrl
        val query = Uri.parse(url)
        assertEquals("test-game", query.getQueryParameter("game_id"))
        assertEquals(ComboSDK.instance.distro, query.getQueryParameter("distro"))
        assertEquals(ComboSDK.instance.loginInfo!!.comboId, query.getQueryParameter("combo_id"))
        assertEquals("5", query.getQueryParameter("level"))

        // The returned value is the intent used below to build AnnouncementsActivity.
        val shown = pageShownOnceLoaded(game, page, url, AnnouncementsActivity::class.java, 70, 90)

        // Created only: its onResume asks for the display, which Robolectric's activity contexts lack.
        val screen = Robolectric.buildActivity(AnnouncementsActivity::class.java, shown).create()
        // Closing the page finishes the screen, but the listener has not been answered yet.
        closePage(page)
        assertTrue(screen.get().isFinishing)
        assertNull(answer)
        screen.destroy()
        // Destroying the screen delivers the success result.
        assertTrue(awaitResult { answer }!!.isSuccess())
    }

    @Test
    fun openAnnouncementsRejectsAnAnnouncementsUrlThatIsNoWebAddress() {
        // A bare path with no scheme, so it is not a web address.
        server.parameters["game_announcements_url"] = "announcements"
        val game = setUpGame(server, loggedIn = true)
        var answer: ComboSDKResult<OpenAnnouncementsResult>? = null
        ComboSDK.instance.openAnnouncements(game, OpenAnnouncementsOptions(null, null, null, null)) { answer = it }

        assertEquals("INVALID_ANNOUNCEMENTS_URL", awaitResult { answer }!!.error().error)
        // The rejection happens before any screen is started.
        assertNull(shadowOf(game).nextStartedActivity)
    }

}
