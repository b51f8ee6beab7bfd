/*
 * Checks ComboSDK.purchase. The SDK first sends confirm-order to the stub server with the order
 * token and the store, then hands payment to the store SDK, whose test double answers with the
 * result set by MiCommplatform.setPayResultForTest. An empty token fails with INVALID_ARGUMENTS
 * before any request is sent. A token the server never issued comes back as a server error.
 */
package com.privetec.sdk.combo.manager

import com.privetec.sdk.api.ComboSDK
import com.privetec.sdk.api.ComboSDKPurchaseListener
import com.privetec.sdk.api.model.ComboSDKPurchaseResult
import com.privetec.sdk.api.model.ComboSDKResult
import com.privetec.sdk.api.model.options.ComboSDKPurchaseOptions
import com.privetec.sdk.stubs.server.ComboStubServer
import com.privetec.sdk.testing.awaitResult
import com.privetec.sdk.testing.setUpGame
import com.xiaomi.gamecenter.sdk.MiCommplatform
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Purchase: confirm-order on the server, then Xiaomi's pay through the billing stand-in. */
@RunWith(RobolectricTestRunner::class)
class PurchaseTest {
    private val server = ComboStubServer().apply { start() }
    private var purchase: ComboSDKResult<ComboSDKPurchaseResult>? = null
    private val listener = object : ComboSDKPurchaseListener {
        override fun onPurchase(result: ComboSDKResult<ComboSDKPurchaseResult>) { purchase = result }
    }

    @After
    fun stop() = server.stop()

    @Test
    fun purchaseReportsTheBillingAnswerAfterConfirmOrder() {
        val game = setUpGame(server, loggedIn = true)
        // The stub server knows only tokens made through createOrderToken, and the confirm-order
        // body must contain this one verbatim.
        val unpaid = server.createOrderToken("gems-60", 600)
        ComboSDK.instance.purchase(game, ComboSDKPurchaseOptions(unpaid, "60 gems"), listener)
        // With the double's default result the purchase fails as USER_CANCELLED, yet confirm-order
        // has already been sent by then.
        assertEquals("USER_CANCELLED", awaitResult { purchase }!!.error().error)
        val confirm = server.requests.single { it.path == "/v1/client/confirm-order" }
        assertTrue(unpaid in confirm.body && "\"store\":\"xiaomi\"" in confirm.body)

        purchase = null
        // 0 makes the double report a paid result; the finally block puts the default back even if
        // an assertion fails, so later tests still see a cancel.
        MiCommplatform.setPayResultForTest(0)
        try {
            ComboSDK.instance.purchase(game, ComboSDKPurchaseOptions(server.createOrderToken("gems-300", 3000)), listener)
            // The second order created on this server gets the id "order-2".
            assertEquals("order-2", awaitResult { purchase }!!.get().orderId)
        } finally {
            MiCommplatform.setPayResultForTest(-18004) // the stand-in's default: cancelled, unpaid
        }
        // One confirm-order per purchase call, whether paid or cancelled.
        assertEquals(2, server.requests.count { it.path == "/v1/client/confirm-order" })
    }

    @Test
    fun purchaseFailsOnMissingOrUnknownOrderToken() {
        val game = setUpGame(server)
        ComboSDK.instance.purchase(game, ComboSDKPurchaseOptions(""), listener)
        assertEquals("INVALID_ARGUMENTS", awaitResult { purchase }!!.error().error)
        assertTrue(server.requests.none { it.path == "/v1/client/confirm-order" })

        purchase = null
        // A token the server never issued passes the local check and is refused by the server with
        // its own message.
        ComboSDK.instance.purchase(game, ComboSDKPurchaseOptions("order-token-forged"), listener)
        val error = awaitResult { purchase }!!.error()
        assertEquals("SERVER_ERROR", error.error)
        assertEquals("unknown order token", error.message)
    }
}
