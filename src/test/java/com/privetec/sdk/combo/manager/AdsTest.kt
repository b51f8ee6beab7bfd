/*
 * Drives rewarded ads end to end against the test server and the ad module loaded at setup.
 * preload keeps the last preload answer, and shown collects every show callback in order. A
 * successful show gives three callbacks, START, CLOSED and REWARDED, and the last one carries the
 * reward token. Server requests are filtered to paths containing "-ad" to check which ad calls
 * were made and in what order.
 */
package com.privetec.sdk.combo.manager

import com.privetec.sdk.R
import com.privetec.sdk.api.ComboSDK
import com.privetec.sdk.api.ComboSDKLogoutListener
import com.privetec.sdk.api.ComboSDKPreloadAdListener
import com.privetec.sdk.api.ComboSDKShowAdListener
import com.privetec.sdk.api.model.ComboSDKLogoutResult
import com.privetec.sdk.api.model.ComboSDKPreloadAdResult
import com.privetec.sdk.api.model.ComboSDKResult
import com.privetec.sdk.api.model.ComboSDKShowAdResult
import com.privetec.sdk.api.model.ComboSDKShowAdStatus
import com.privetec.sdk.api.model.options.AdsOptions
import com.privetec.sdk.combo.model.ad.AdInfo
import com.privetec.sdk.combo.model.error.InternalError
import com.privetec.sdk.stubs.server.ComboStubServer
import com.privetec.sdk.testing.awaitResult
import com.privetec.sdk.testing.setUpGame
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Rewarded ads: request-rewarded-ad on the server, XiaomiAds through the ad SDK stand-in, verify-ad-impression. */
@RunWith(RobolectricTestRunner::class)
class AdsTest {
    private val server = ComboStubServer().apply { start() }
    /**
     * Null until the preload listener answers; reset to null before a second preload so the wait
     * sees the new answer.
     */
    private var preload: ComboSDKResult<ComboSDKPreloadAdResult>? = null
    private val preloadListener = object : ComboSDKPreloadAdListener {
        override fun onPreloadAd(result: ComboSDKResult<ComboSDKPreloadAdResult>) { preload = result }
    }
    /**
     * One entry per show callback, cleared between shows within a test.
     */
    private val shown = mutableListOf<ComboSDKResult<ComboSDKShowAdResult>>()
    private val showListener = object : ComboSDKShowAdListener {
        override fun onShowAd(result: ComboSDKResult<ComboSDKShowAdResult>) { shown += result }
    }

    @After
    fun stop() = server.stop()

    @Test
    fun preloadedAdShowsAndReportsItsStatus() {
        // loggedIn is needed because preload and show refuse to run without a login.
        val game = setUpGame(server, loggedIn = true)
        ComboSDK.instance.preloadAd(game, AdsOptions("placement-1", "level-end"), preloadListener)
        assertEquals("placement-1", awaitResult { preload }!!.get().placementId)

        ComboSDK.instance.showAd(game, AdsOptions("placement-1", "level-end"), showListener)
        // Waits for all three callbacks rather than only the first.
        awaitResult { shown.takeIf { it.size == 3 } }!!
        assertEquals(listOf(ComboSDKShowAdStatus.START, ComboSDKShowAdStatus.CLOSED, ComboSDKShowAdStatus.REWARDED), shown.map { it.get().status })
        assertTrue(shown.last().get().token.startsWith("ad-token-"))
        // After a preload, show requests an impression for the preloaded ad and then verifies it,
        // with no second request-rewarded-ad.
        assertEquals(listOf("/v1/client/request-rewarded-ad", "/v1/client/request-ad-impression", "/v1/client/verify-ad-impression"),
            server.requests.map { it.path }.filter { "-ad" in it })
    }

    @Test
    fun showWithoutPreloadRequestsTheAdItself() {
        val game = setUpGame(server, loggedIn = true)
        ComboSDK.instance.showAd(game, AdsOptions("placement-2"), showListener)
        awaitResult { shown.takeIf { it.size == 3 } }!!
        assertEquals(ComboSDKShowAdStatus.REWARDED, shown.last().get().status)
        // Without a preload, the ad is requested when show is called, and no request-ad-impression
        // call is made.
        assertEquals(listOf("/v1/client/request-rewarded-ad", "/v1/client/verify-ad-impression"),
            server.requests.map { it.path }.filter { "-ad" in it })

        // A shown ad plays once; the next show loads a fresh one.
        shown.clear()
        ComboSDK.instance.showAd(game, AdsOptions("placement-2"), showListener)
        assertEquals(ComboSDKShowAdStatus.REWARDED, awaitResult { shown.takeIf { it.size == 3 } }!!.last().get().status)
    }

    @Test
    fun invalidAdTicketIsRefreshedOnce() {
        val game = setUpGame(server, loggedIn = true)
        ComboSDK.instance.preloadAd(game, AdsOptions("placement-3"), preloadListener)
        awaitResult { preload }!!
        // Both impression attempts fail on the ticket, so after one refresh the show gives up with
        // the server's message. request-rewarded-ad has then run twice: once for the preload and
        // once for the refresh.
        server.failNext("/v1/client/request-ad-impression", 400, "ad_ticket_invalid", "ticket expired", times = 2)
        ComboSDK.instance.showAd(game, AdsOptions("placement-3"), showListener)
        assertEquals("ticket expired", awaitResult { shown.firstOrNull() }!!.error().message)
        assertEquals(2, server.requests.count { it.path == "/v1/client/request-rewarded-ad" })

        shown.clear()
        // With a single failure the refreshed ticket is accepted, the show completes, and the
        // request count only rises to three.
        server.failNext("/v1/client/request-ad-impression", 400, "ad_ticket_invalid", "ticket expired")
        ComboSDK.instance.showAd(game, AdsOptions("placement-3"), showListener)
        assertEquals(ComboSDKShowAdStatus.REWARDED, awaitResult { shown.takeIf { it.size == 3 } }!!.last().get().status)
        assertEquals(3, server.requests.count { it.path == "/v1/client/request-rewarded-ad" })
    }

    @Test
    fun adsNeedAPlacementIdAndALogin() {
        val game = setUpGame(server)
        var logout: ComboSDKResult<ComboSDKLogoutResult>? = null
        // Logging out first means the later calls run without a user.
        ComboSDK.instance.logout(game, object : ComboSDKLogoutListener {
            override fun onLogout(result: ComboSDKResult<ComboSDKLogoutResult>) { logout = result }
        })
        awaitResult { logout }!!
        // Even while logged out, an empty placement id gives INVALID_ARGUMENTS, so the argument
        // check comes before the login check.
        ComboSDK.instance.preloadAd(game, AdsOptions(""), preloadListener)
        assertEquals("INVALID_ARGUMENTS", awaitResult { preload }!!.error().error)

        val loginRequired = game.getString(R.string.combo_login_required_error)
        // Reset so that the wait below sees the second answer and not the first.
        preload = null
        ComboSDK.instance.preloadAd(game, AdsOptions("placement-4"), preloadListener)
        assertEquals(loginRequired, awaitResult { preload }!!.error().message)
        ComboSDK.instance.showAd(game, AdsOptions("placement-4"), showListener)
        assertEquals(loginRequired, awaitResult { shown.firstOrNull() }!!.error().message)
        // Neither refused call reached the ad request endpoint.
        assertTrue(server.requests.none { it.path == "/v1/client/request-rewarded-ad" })

        // A ticket refresh that finds the user gone fails to its listener.
        var refresh: InternalError? = null
        // Calls AdsManager directly, because a show without a login never gets as far as a
        // refresh.
        AdsManager.updateAdInfo(AdInfo("", "ext-4", 0, "placement-4", "ticket-4"), object : AdsManager.UpdateAdInfoListener {
            override fun onFail(error: InternalError) { refresh = error }
            override fun onSuccess(adInfo: AdInfo) {}
        })
        assertEquals(loginRequired, awaitResult { refresh }!!.errorMsg)
    }
}
