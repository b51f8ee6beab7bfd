/*
 * Covers the update API. getDownloadUrl returns the server's APK address for this game and distro.
 * updateApp opens that address with a VIEW intent, or reports a failed lookup without opening
 * anything. updateGame reports the feature as unavailable for the loaded module, and
 * openAppSettings opens this app's details page. Results arrive through listeners, so each test
 * stores the answer in a local variable and waits for it.
 */
package com.privetec.sdk.combo

import android.content.Intent
import android.provider.Settings
import com.privetec.sdk.R
import com.privetec.sdk.api.ComboSDK
import com.privetec.sdk.api.ComboSDKDownloadUrlListener
import com.privetec.sdk.api.ComboSDKUpdateAppListener
import com.privetec.sdk.api.ComboSDKUpdateGameListener
import com.privetec.sdk.api.model.ComboSDKDownloadUrlResult
import com.privetec.sdk.api.model.ComboSDKResult
import com.privetec.sdk.api.model.ComboSDKUpdateGameResult
import com.privetec.sdk.api.model.UpdateAppResult
import com.privetec.sdk.api.model.options.ComboSDKUpdateGameOptions
import com.privetec.sdk.stubs.server.ComboStubServer
import com.privetec.sdk.testing.awaitResult
import com.privetec.sdk.testing.setUpGame
import com.privetec.sdk.testing.startGame
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UpdateTest {
    private val server = ComboStubServer().apply { start() }

    @After
    fun stop() = server.stop()

    @Test
    fun getDownloadUrlAnswersTheServersDownloadUrl() {
        setUpGame(server)
        // Written by the listener, possibly after the call returns, and read through awaitResult.
        var answer: ComboSDKResult<ComboSDKDownloadUrlResult>? = null
        ComboSDK.instance.getDownloadUrl(object : ComboSDKDownloadUrlListener {
            override fun onDownloadUrl(result: ComboSDKResult<ComboSDKDownloadUrlResult>) { answer = result }
        })

        // The expected address is built from the server URL, the test game id and the distro
        // chosen at setup.
        assertEquals(server.url + "/files/test-game-${ComboSDK.instance.distro}.apk", awaitResult { answer }!!.get().downloadUrl)
    }

    @Test
    fun updateAppOpensTheDownloadUrl() {
        val game = setUpGame(server)
        var answer: ComboSDKResult<UpdateAppResult?>? = null
        ComboSDK.instance.updateApp(game, object : ComboSDKUpdateAppListener {
            override fun onUpdateApp(result: ComboSDKResult<UpdateAppResult?>) { answer = result }
        })

        assertTrue(awaitResult { answer }!!.isSuccess())
        // Success alone is not enough: the started intent must carry ACTION_VIEW with the download
        // URL as its data.
        val opened = shadowOf(game).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(server.url + "/files/test-game-${ComboSDK.instance.distro}.apk", opened.dataString)
    }

    @Test
    fun updateAppReportsAFailedDownloadUrlLookup() {
        val game = setUpGame(server)
        // The download lookup fails with a 404, and the server's message must reach the listener
        // unchanged.
        server.failNext("/v1/client/download", 404, "no_build", "no build for this distro")
        var answer: ComboSDKResult<UpdateAppResult?>? = null
        ComboSDK.instance.updateApp(game, object : ComboSDKUpdateAppListener {
            override fun onUpdateApp(result: ComboSDKResult<UpdateAppResult?>) { answer = result }
        })

        assertEquals("no build for this distro", awaitResult { answer }!!.error().message)
        // A failed lookup must not start any activity.
        assertNull(shadowOf(game).nextStartedActivity)
    }

    @Test
    fun updateGameReportsThatTheLoadedModuleCannotUpdate() {
        val game = setUpGame(server)
        var answer: ComboSDKResult<ComboSDKUpdateGameResult>? = null
        ComboSDK.instance.updateGame(game, ComboSDKUpdateGameOptions(), object : ComboSDKUpdateGameListener {
            override fun onUpdateGame(result: ComboSDKResult<ComboSDKUpdateGameResult>) { answer = result }
        })

        // The loaded module offers no game update, so the result carries the feature-unavailable
        // string.
        assertEquals(game.getString(R.string.combo_feature_unavailable_error), awaitResult { answer }!!.error().message)
    }

    @Test
    fun openAppSettingsOpensThisAppsDetails() {
        // Only startGame, without setup, because opening the settings needs no server state.
        val game = startGame()
        ComboSDK.instance.openAppSettings(game)

        val opened = shadowOf(game).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, opened.action)
        // The data URI is "package:" followed by the app's package name, which is the form
        // ACTION_APPLICATION_DETAILS_SETTINGS takes.
        assertEquals("package:" + game.packageName, opened.dataString)
    }

}
