/*
 * Checks a normal setup against the test server and what it leaves behind. Success sets the distro
 * and game id from the configuration, loads the single configured module as identity provider and
 * ad source, and fetches parameters using the game id and distro. Separately, an empty game id
 * fails before any request is sent.
 */
package com.privetec.sdk.combo

import com.privetec.sdk.api.ComboSDK
import com.privetec.sdk.api.model.options.ComboSDKFeature
import com.privetec.sdk.combo.manager.AdsManager
import com.privetec.sdk.combo.manager.IdPManager
import com.privetec.sdk.combo.model.Module
import com.privetec.sdk.stubs.server.ComboStubServer
import com.privetec.sdk.testing.setUpSdk
import com.privetec.sdk.testing.startGame
import com.privetec.sdk.xiaomi.ads.XiaomiAds
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SetupTest {
    private val server = ComboStubServer().apply { start() }

    @After
    fun stop() = server.stop()

    @Test
    fun setupReportsSuccessWithTheConfiguredDistroAndLoadsTheModules() {
        val result = setUpSdk(startGame(), server)!!

        assertTrue(result.isSuccess())
        assertEquals("xiaomi", ComboSDK.instance.distro)
        assertEquals("test-game", ComboSDK.instance.gameId)
        // Exactly one identity provider, so no other module was loaded.
        assertEquals(setOf(Module.XIAOMI), IdPManager.idPMap.keys)
        assertTrue(AdsManager.currentAd is XiaomiAds)
        val fetch = server.requests.single { it.path == "/v1/client/parameters" }
        // The query must hold exactly these two keys; any extra parameter fails the map
        // comparison.
        assertEquals(mapOf("game_id" to "test-game", "distro" to "xiaomi"), fetch.query)
    }

    @Test
    fun featuresAreAvailableFromTheLoadedModulesOrAlwaysOn() {
        setUpSdk(startGame(), server)!!

        // Every enum value is asked, so features added later are checked as well.
        val available = ComboSDKFeature.values().filter { ComboSDK.instance.isFeatureAvailable(it) }
        // QUIT and PRODUCT_QUANTITY from the Xiaomi module, COMPLAIN and OPEN_SHORT_LINK always on.
        assertTrue(available.containsAll(listOf(ComboSDKFeature.QUIT, ComboSDKFeature.PRODUCT_QUANTITY,
            ComboSDKFeature.COMPLAIN, ComboSDKFeature.OPEN_SHORT_LINK)))
        // Neither feature comes from the loaded module, so both stay unavailable.
        assertFalse(ComboSDKFeature.UPDATE_GAME in available)
        assertFalse(ComboSDKFeature.PRIVETEC_ACCOUNT in available)
    }

    @Test
    fun setupWithAnEmptyGameIdReportsInvalidArguments() {
        val result = setUpSdk(startGame(), server, gameId = "")!!

        assertFalse(result.isSuccess())
        assertEquals("INVALID_ARGUMENTS", result.error().error)
        // The empty id is rejected before the parameter fetch.
        assertTrue(server.requests.isEmpty())
    }
}
