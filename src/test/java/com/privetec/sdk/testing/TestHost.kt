/*
 * Helpers for running the SDK as a game would under Robolectric. awaitResult polls a captured
 * listener value and idles the main looper between polls, so posted work can run while background
 * threads get time to progress. setUpGame chains startGame, setUpSdk and, when asked, logIn. The
 * helpers reset UIUtils' quick-click timestamp around guarded calls so that back-to-back calls are
 * not dropped. pageShownOnceLoaded and closePage act on a prepared WebView directly, through its
 * client and its "combo" bridge.
 */
package com.privetec.sdk.testing

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import com.privetec.sdk.api.ComboSDK
import com.privetec.sdk.api.ComboSDKLoginListener
import com.privetec.sdk.api.ComboSDKSetupListener
import com.privetec.sdk.api.model.ComboSDKLoginResult
import com.privetec.sdk.api.model.ComboSDKResult
import com.privetec.sdk.api.model.ComboSDKSetupResult
import com.privetec.sdk.api.model.options.ComboSDKSetupOptions
import com.privetec.sdk.combo.view.web.JSInterface
import com.privetec.sdk.core.utils.UIUtils
import com.privetec.sdk.example.ExampleGameActivity
import com.privetec.sdk.stubs.server.ComboStubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Idles the main looper until [block] answers, as a game's UI thread would run; null after [timeoutMs]. */
fun <T> awaitResult(timeoutMs: Long = 10_000, block: () -> T?): T? {
    // The deadline uses the wall clock, so the sleeps and the idling both count toward the
    // timeout.
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        // Robolectric's main looper runs queued work only when told to; without this, posted work
        // such as listener calls would never run.
        shadowOf(Looper.getMainLooper()).idle()
        // The first non-null value ends the wait, so a block whose real answer is null looks the
        // same as a timeout.
        block()?.let { return it }
        // The short pause gives work on other threads time to advance between polls.
        Thread.sleep(10)
    }
    return null
}

/** The SDK drops a guarded call (setup, quit, announcements, gift code, complain, short link) made within 500 ms of the last one (UIUtils.isQuickDoubleClick, a double-tap guard); tests call faster than a player taps. */
fun clearQuickClickGuard() = UIUtils::class.java.getDeclaredField("lastClickTime").run { isAccessible = true; setLong(null, 0L) }

fun startGame(): ExampleGameActivity = Robolectric.buildActivity(ExampleGameActivity::class.java).setup().get()

/** ComboSDK.setup against [server], as a game calls it; the listener's result. */
fun setUpSdk(game: Activity, server: ComboStubServer, gameId: String = "test-game"): ComboSDKResult<ComboSDKSetupResult>? {
    // Setup is itself guarded, so the timestamp is cleared before the call.
    clearQuickClickGuard()
    var answer: ComboSDKResult<ComboSDKSetupResult>? = null
    // The key is "test-key", and the game id defaults to "test-game", the id the short-link tests
    // compare against.
    ComboSDK.instance.setup(game, ComboSDKSetupOptions(gameId, "test-key", server.url), object : ComboSDKSetupListener {
        override fun onSetup(result: ComboSDKResult<ComboSDKSetupResult>) { answer = result }
    })
    return awaitResult { answer }
}

/** ComboSDK.login through the loaded IdP module; the listener's result. The guard is left clear for the game's next guarded call. */
fun logIn(game: Activity): ComboSDKResult<ComboSDKLoginResult>? {
    clearQuickClickGuard()
    var answer: ComboSDKResult<ComboSDKLoginResult>? = null
    ComboSDK.instance.login(game, object : ComboSDKLoginListener {
        override fun onLogin(result: ComboSDKResult<ComboSDKLoginResult>) { answer = result }
    })
    return awaitResult { answer }.also { clearQuickClickGuard() }
}

/** The game, set up against [server] (and logged in when [loggedIn]), as each job's test starts. */
fun setUpGame(server: ComboStubServer, loggedIn: Boolean = false): ExampleGameActivity {
    val game = startGame()
    // && short-circuits, so login runs only when loggedIn is set and setup succeeded. A timed-out
    // result hits !! and fails the test.
    assertTrue(setUpSdk(game, server)!!.isSuccess() && (!loggedIn || logIn(game)!!.isSuccess()))
    return game
}

/** Finishes loading the SDK's prepared web [page]; the game then starts [screen] with the page's url and size ratios, whose intent is returned. */
fun pageShownOnceLoaded(game: Activity, page: WebView, url: String, screen: Class<*>, widthRatio: Int, heightRatio: Int): Intent {
    // The client's onPageFinished is called directly, as the WebView would call it when loading
    // ends, and this call is what leads the game to start the screen.
    shadowOf(page).webViewClient.onPageFinished(page, url)
    val shown = shadowOf(game).nextStartedActivity
    assertEquals(screen.name, shown.component?.className)
    assertEquals(url, shown.getStringExtra("url"))
    // getIntExtra returns 0 for a missing extra, so a missing ratio passes only when the expected
    // ratio is 0.
    assertEquals(widthRatio, shown.getIntExtra("widthRatio", 0))
    assertEquals(heightRatio, shown.getIntExtra("heightRatio", 0))
    return shown
}

/** The page's script asks the SDK to close it, through the "combo" JS bridge. */
fun closePage(page: WebView) = (shadowOf(page).getJavascriptInterface("combo") as JSInterface).postMessage("""{"cmd":"close"}""")
