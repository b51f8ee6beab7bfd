/*
 * Checks the Unity entry point. Setup takes its options as one JSON string and sets up the SDK
 * against the test server. It then answers through a message recorded in UnityPlayer.sentMessages,
 * addressed to the bridge object and carrying a JSON payload.
 */
package com.privetec.sdk

import com.privetec.sdk.api.ComboSDK
import com.privetec.sdk.stubs.server.ComboStubServer
import com.privetec.sdk.testing.awaitResult
import com.privetec.sdk.testing.startGame
import com.unity3d.player.UnityPlayer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ComboSDKAndroidWrapperTest {
    /**
     * Each test instance gets a fresh server, which is stopped after the test.
     */
    private val server = ComboStubServer().apply { start() }

    @After
    fun stop() = server.stop()

    @Test
    fun setupFromUnitySendsItsResultToUnityAsJson() {
        startGame()
        // Cleared after startGame so that the first message seen is Setup's answer.
        UnityPlayer.sentMessages.clear()

        ComboSDKAndroidWrapper.Setup("""{"GameId":"unity-game","PublishableKey":"unity-key","Endpoint":"${server.url}"}""")
        // Setup answers asynchronously, so the test waits for the first recorded message.
        val sent = awaitResult { UnityPlayer.sentMessages.firstOrNull() }!!

        assertEquals("ComboSDKAndroidBridge", sent.gameObject)
        assertEquals("_SetupSucceed", sent.method)
        assertTrue(JSONObject(sent.message).has("thinking_data_super_properties"))
        assertEquals("unity-game", ComboSDK.instance.gameId)
        // The game id from the JSON must reach both the SDK and the parameter request.
        assertEquals("unity-game", server.requests.single { it.path == "/v1/client/parameters" }.query["game_id"])
    }
}
