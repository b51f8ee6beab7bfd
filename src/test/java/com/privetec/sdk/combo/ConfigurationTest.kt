/*
 * Checks that setup fails before any network call when the attached context's assets hold no
 * ComboSDK.json. The result is UNKNOWN_ERROR with a message ending in the code 2001, and the
 * server receives no requests.
 */
package com.privetec.sdk.combo

import android.content.ContextWrapper
import android.content.res.AssetManager
import android.content.res.Resources
import com.privetec.sdk.api.ComboSDK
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

@RunWith(RobolectricTestRunner::class)
class ConfigurationTest {
    private val server = ComboStubServer().apply { start() }

    @After
    fun stop() = server.stop()

    @Test
    fun anAppWithoutComboSdkJsonGetsTheConfigurationErrorFromSetup() {
        val game = startGame()
        // The host attaches a context whose assets hold no ComboSDK.json (the framework's own).
        ComboSDK.instance.onApplicationAttachBaseContext(object : ContextWrapper(game.application) {
            override fun getAssets(): AssetManager = Resources.getSystem().assets
        })

        val result = setUpSdk(game, server)!!

        assertFalse(result.isSuccess())
        assertEquals("UNKNOWN_ERROR", result.error().error)
        // The message is also the assertion text, so a failure shows what actually came back.
        assertTrue(result.error().message, result.error().message.endsWith("（2001）"))
        assertTrue(server.requests.isEmpty())
    }
}
