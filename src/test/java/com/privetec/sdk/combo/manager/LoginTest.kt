/*
 * Covers sign-in end to end against the stub server: repeated logins, the real-name and activation
 * dialogs that hold a login back, sign-in failures and their dialogs, logout, quit and the
 * kick-out. Login results land in the shared login field through loginListener, so a test that
 * logs in again resets the field to null before waiting. Dialogs are found as the latest shown
 * dialog of the expected type and are driven by clicking their buttons. The main looper is
 * advanced by hand wherever a delay or a countdown is involved.
 */
package com.privetec.sdk.combo.manager

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.privetec.sdk.R
import com.privetec.sdk.api.ComboSDK
import com.privetec.sdk.api.ComboSDKKickOutListener
import com.privetec.sdk.api.ComboSDKLoginListener
import com.privetec.sdk.api.ComboSDKLogoutListener
import com.privetec.sdk.api.ComboSDKQuitListener
import com.privetec.sdk.api.model.ComboSDKKickOutResult
import com.privetec.sdk.api.model.ComboSDKLoginResult
import com.privetec.sdk.api.model.ComboSDKLogoutResult
import com.privetec.sdk.api.model.ComboSDKQuitResult
import com.privetec.sdk.api.model.ComboSDKResult
import com.privetec.sdk.combo.utils.LoadingDialogUtil
import com.privetec.sdk.combo.view.ActivationDialog
import com.privetec.sdk.combo.view.AlertDialog
import com.privetec.sdk.combo.view.FangchenmiAlertDialog
import com.privetec.sdk.combo.view.RealNameDialog
import com.privetec.sdk.stubs.server.ComboStubServer
import com.privetec.sdk.testing.awaitResult
import com.privetec.sdk.testing.clearQuickClickGuard
import com.privetec.sdk.testing.logIn
import com.privetec.sdk.testing.setUpGame
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Sign-in through the Xiaomi module: login, its validation dialogs, logout, quit and kick-out. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private val server = ComboStubServer().apply { start() }
    /**
     * Null until the listener fires; assertNull(login) is how the tests show that a dialog is
     * still holding the login back.
     */
    private var login: ComboSDKResult<ComboSDKLoginResult>? = null
    private val loginListener = object : ComboSDKLoginListener {
        override fun onLogin(result: ComboSDKResult<ComboSDKLoginResult>) { login = result }
    }

    @After
    fun stop() = server.stop()

    @Test
    fun loginHoldsServerComboIdAndTokenAndSameAccountKeepsIt() {
        val game = setUpGame(server)
        val first = logIn(game)!!.get().loginInfo!!
        assertEquals(first, ComboSDK.instance.loginInfo)
        assertTrue(first.comboId.startsWith("combo-") && first.identityToken.startsWith("identity-"))
        assertEquals("xiaomi", first.idp)
        val second = logIn(game)!!.get().loginInfo!!
        assertEquals(first.comboId, second.comboId)
        // Logging the same account in again keeps the combo id but brings a new identity token,
        // and the SDK's current loginInfo follows the newer login.
        assertNotEquals(first.identityToken, second.identityToken)
        assertEquals(second, ComboSDK.instance.loginInfo)
        // Both logins reach the server as sign-in requests carrying the same idp field.
        assertEquals(2, server.requests.count { it.path == "/v1/client/sign-in" && "\"idp\":\"xiaomi\"" in it.body })
    }

    @Test
    fun realNameDialogRefusesWhatServerRejectsAndCompletesLogin() {
        server.realNameRequired = true
        val game = setUpGame(server)
        ComboSDK.instance.login(game, loginListener)
        val dialog = awaitResult { ShadowDialog.getLatestDialog() as? RealNameDialog }!!
        // Each form field is a compound view, and its EditText sits inside it under the shared
        // combo_erl_et_content id.
        val name = dialog.requireViewById<View>(R.id.et_name).requireViewById<EditText>(R.id.combo_erl_et_content)
        val number = dialog.requireViewById<View>(R.id.et_number).requireViewById<EditText>(R.id.combo_erl_et_content)
        name.setText("张三")
        // An 18-character number ending in a letter is refused with a toast; the dialog stays open
        // and no login result arrives.
        number.setText("11010519491231002A")
        dialog.requireViewById<View>(R.id.btn_submit).performClick()
        assertEquals("identity card must have 18 characters", awaitResult { ShadowToast.getTextOfLatestToast() })
        assertTrue(dialog.isShowing)
        assertNull(login)

        number.setText("110105194912310029")
        // A slow answer (a 5xx, retried a second later): the loading indicator shows after its 300 ms delay
        // while the request is out, and goes with the answer.
        server.failNext("/v1/client/auth-real-name", 503, "unavailable")
        dialog.requireViewById<View>(R.id.btn_submit).performClick()
        // Advancing the main looper by exactly 300 ms reaches the loading indicator's delay while
        // the retried request is still out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertTrue(LoadingDialogUtil.loadingDialog!!.isShowing)
        val info = awaitResult { login }!!.get().loginInfo!!
        assertFalse(LoadingDialogUtil.loadingDialog!!.isShowing)
        assertFalse(dialog.isShowing)
        assertEquals(info, ComboSDK.instance.loginInfo)
        // Three real-name requests in all: the refused one, the one that met the 503, and its
        // retry.
        assertEquals(3, server.requests.count { it.path == "/v1/client/auth-real-name" })
    }

    @Test
    fun activationDialogRefusesWrongCodeAndCompletesLogin() {
        server.activationRequired = true
        // One valid code; the final assertion shows the server consumes it once it is used.
        server.activationCodes += "CODE-7"
        val game = setUpGame(server)
        ComboSDK.instance.login(game, loginListener)
        val dialog = awaitResult { ShadowDialog.getLatestDialog() as? ActivationDialog }!!
        val code = dialog.requireViewById<View>(R.id.combo_activation_code_et_code).requireViewById<EditText>(R.id.combo_erl_et_content)
        code.setText("CODE-8")
        dialog.requireViewById<View>(R.id.combo_activation_code_btn_active).performClick()
        // A wrong code keeps the dialog open and leaves login unset.
        assertEquals("activation key not valid", awaitResult { ShadowToast.getTextOfLatestToast() })
        assertTrue(dialog.isShowing)
        assertNull(login)

        code.setText("CODE-7")
        dialog.requireViewById<View>(R.id.combo_activation_code_btn_active).performClick()
        val info = awaitResult { login }!!.get().loginInfo!!
        assertFalse(dialog.isShowing)
        assertEquals(info, ComboSDK.instance.loginInfo)
        assertTrue(server.activationCodes.isEmpty())
    }

    @Test
    fun logoutAndQuitReportBack() {
        val game = setUpGame(server)
        val comboId = logIn(game)!!.get().loginInfo!!.comboId
        var logout: ComboSDKResult<ComboSDKLogoutResult>? = null
        ComboSDK.instance.logout(game, object : ComboSDKLogoutListener {
            override fun onLogout(result: ComboSDKResult<ComboSDKLogoutResult>) { logout = result }
        })
        // Logout reports the combo id that was signed in, and the SDK's loginInfo is cleared.
        assertEquals(comboId, awaitResult { logout }!!.get().comboId)
        assertNull(ComboSDK.instance.loginInfo)

        var quit: ComboSDKResult<ComboSDKQuitResult>? = null
        val quitListener = object : ComboSDKQuitListener {
            override fun onQuit(result: ComboSDKResult<ComboSDKQuitResult>) { quit = result }
        }
        clearQuickClickGuard()
        ComboSDK.instance.quit(game, quitListener)
        assertTrue(awaitResult { quit }!!.isSuccess())
    }

    @Test
    fun kickOutListenerHearsAntiAddictionKickOut() {
        // A ttl of 1 together with one second of looper time below is what brings up the
        // FangchenmiAlertDialog.
        server.fangchenmiTtl = 1
        val kickOuts = mutableListOf<ComboSDKResult<ComboSDKKickOutResult>>()
        // Registered before the game is set up and logged in, so it hears a kick-out from the
        // start.
        ComboSDK.instance.registerKickOut(object : ComboSDKKickOutListener {
            override fun onKickOut(result: ComboSDKResult<ComboSDKKickOutResult>) { kickOuts += result }
        })
        val game = setUpGame(server, loggedIn = true)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val dialog = awaitResult { ShadowDialog.getLatestDialog() as? FangchenmiAlertDialog }!!
        dialog.requireViewById<View>(R.id.combo_alert_dialog_btn_left).performClick()
        // Acknowledging with the left button reports a kick-out with shouldExit false, and the SDK
        // drops its loginInfo.
        assertFalse(awaitResult { kickOuts.firstOrNull() }!!.get().shouldExit)
        assertNull(ComboSDK.instance.loginInfo)
        // Acknowledged before the countdown ended: the countdown does not report it again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        assertEquals(1, kickOuts.size)
    }

    @Test
    fun signInErrorsTakeTheirRoutes() {
        val game = setUpGame(server)
        // access_denied: the client-error dialog; acknowledging it goes back to login, which signs in again.
        server.failNext("/v1/client/sign-in", 403, "access_denied", "account suspended")
        ComboSDK.instance.login(game, loginListener)
        val denied = awaitResult { ShadowDialog.getLatestDialog() as? AlertDialog }!!
        // The title comes from the SDK's access-denied string, while the content is the server's
        // error description.
        assertEquals(game.getString(R.string.combo_login_access_denied_dialog_title), denied.requireViewById<TextView>(R.id.combo_alert_dialog_tv_title).text.toString())
        assertEquals("account suspended", denied.requireViewById<TextView>(R.id.combo_alert_dialog_tv_content).text.toString())
        assertNull(login)
        denied.requireViewById<View>(R.id.combo_alert_dialog_btn_left).performClick()
        // The sign-in that follows the acknowledgement succeeds because the stub's failure applied
        // to a single sign-in request.
        assertTrue(awaitResult { login }!!.isSuccess())

        // A 5xx after the retries: the retry dialog signs in again with the same credential.
        login = null
        // times = 6 has to cover the first attempt and every automatic retry; otherwise the
        // sign-in started from the retry dialog would meet a leftover failure.
        server.failNext("/v1/client/sign-in", 503, "unavailable", "try later", times = 6)
        ComboSDK.instance.login(game, loginListener)
        // takeIf skips the access-denied dialog, which may still be the latest, until the retry
        // dialog replaces it.
        val retry = awaitResult { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it !== denied } }!!
        assertNull(login)
        retry.requireViewById<View>(R.id.combo_alert_dialog_btn_left).performClick()
        assertTrue(awaitResult { login }!!.isSuccess())

        // Any other 4xx goes to the game's listener.
        server.failNext("/v1/client/sign-in", 400, "bad_request", "broken credential")
        // A 400 reaches the listener with the generic SERVER_ERROR code and the server's
        // description as its message.
        val failed = logIn(game)!!.error()
        assertEquals("SERVER_ERROR", failed.error)
        assertEquals("broken credential", failed.message)
    }
}
