/*
 * Robolectric checks for the two launch screens. The EULA screen shows terms and HTML content
 * supplied by the server. On agree it starts the game activity named in its manifest meta-data.
 * The splash screen hands over, after a delay, to whichever activity answers the
 * combo.game.MAIN_ACTIVITY action. Both screens finish once they have started the next activity.
 */
package com.privetec.sdk.api

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import com.privetec.sdk.R
import com.privetec.sdk.example.ExampleGameActivity
import com.privetec.sdk.stubs.server.ComboStubServer
import com.privetec.sdk.testing.setUpGame
import com.privetec.sdk.testing.startGame
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    private val server = ComboStubServer().apply { start() }

    @After
    fun stop() = server.stop()

    @Test
    fun eulaShowsTheTermsAndAgreeLeadsToTheGameActivity() {
        // Set before setUpGame, so the parameters fetched during setup already hold the title and
        // content.
        server.parameters["game_eula_title"] = "Terms of play"
        server.parameters["game_eula_content"] = "<p>Play fair.</p>"
        val game = setUpGame(server)
        // The host declares its game activity in EulaActivity's meta-data.
        val declared = game.packageManager.getActivityInfo(ComponentName(game, EulaActivity::class.java), PackageManager.GET_META_DATA)
        // The meta-data is replaced with a bundle naming ExampleGameActivity, and the activity
        // info is registered again so that EulaActivity reads it through the package manager.
        shadowOf(game.packageManager).addOrUpdateActivity(declared.apply {
            metaData = Bundle().apply { putString(EulaActivity.INTENT_ACTIVITY_CLASS, ExampleGameActivity::class.java.name) }
        })

        val eula = Robolectric.buildActivity(EulaActivity::class.java).setup().get()
        assertEquals("Terms of play", eula.findViewById<TextView>(R.id.tv_title)!!.text.toString())
        // The rendered paragraph ends in line breaks, hence the trim.
        assertEquals("Play fair.", eula.findViewById<TextView>(R.id.tv_eula)!!.text.toString().trim())
        assertEquals(eula.getString(R.string.combo_eula_agree), eula.findViewById<TextView>(R.id.btn_agree)!!.text.toString())

        // Agreeing must both start the declared activity and finish the EULA screen.
        eula.findViewById<TextView>(R.id.btn_agree)!!.performClick()
        assertEquals(ExampleGameActivity::class.java.name, shadowOf(eula).nextStartedActivity.component!!.className)
        assertTrue(eula.isFinishing)
    }

    @Test
    fun splashLeadsToTheActivityOfTheGameMainAction() {
        val app = startGame().application
        val gameActivity = ComponentName(app, ExampleGameActivity::class.java)
        // An implicit intent needs an activity to resolve to, so ExampleGameActivity is added with
        // a matching filter in the default category.
        shadowOf(app.packageManager).addActivityIfNotPresent(gameActivity)
        shadowOf(app.packageManager).addIntentFilterForActivity(gameActivity,
            IntentFilter("combo.game.MAIN_ACTIVITY").apply { addCategory(Intent.CATEGORY_DEFAULT) })

        val splash = Robolectric.buildActivity(ComboSDKSplashActivity::class.java).setup().get()
        // Advancing the main looper by one second runs the splash screen's delayed hand-over.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val next = shadowOf(splash).nextStartedActivity
        assertEquals("combo.game.MAIN_ACTIVITY", next.action)
        // The intent carries only the action; resolving it shows that it reaches the registered
        // activity.
        assertEquals(gameActivity.className, app.packageManager.resolveActivity(next, 0)!!.activityInfo.name)
        assertTrue(splash.isFinishing)
    }
}
