package com.privetec.sdk.combo

import com.privetec.sdk.api.ComboSDK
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
        assertEquals(setOf(Module.XIAOMI), IdPManager.idPMap.keys)
        assertTrue(AdsManager.currentAd is XiaomiAds)
        val fetch = server.requests.single { it.path == "/v1/client/parameters" }
        assertEquals(mapOf("game_id" to "test-game", "distro" to "xiaomi"), fetch.query)
    }

    @Test
    fun setupWithAnEmptyGameIdReportsInvalidArguments() {
        val result = setUpSdk(startGame(), server, gameId = "")!!

        assertFalse(result.isSuccess())
        assertEquals("INVALID_ARGUMENTS", result.error().error)
        assertTrue(server.requests.isEmpty())
    }
}
