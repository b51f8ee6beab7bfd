/*
 * Tests ComboSDK.share when only the system share sheet is available; share wraps the call with a
 * listener and returns the result the listener receives. Text and links become an ACTION_SEND
 * wrapped in an ACTION_CHOOSER, with a link appended to the text on its own line. An image URL is
 * downloaded from the stub server, written as a new row in the shared image store, and attached as
 * the send's stream. Invalid options, and targets without a module, fail to the listener and start
 * no activity.
 */
package com.privetec.sdk.combo.manager

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import com.privetec.sdk.R
import com.privetec.sdk.api.ComboSDK
import com.privetec.sdk.api.ComboSDKShareListener
import com.privetec.sdk.api.model.ComboSDKResult
import com.privetec.sdk.api.model.ComboSDKShareResult
import com.privetec.sdk.api.model.options.ComboSDKImageShareOptions
import com.privetec.sdk.api.model.options.ComboSDKLinkShareOptions
import com.privetec.sdk.api.model.options.ComboSDKShareOptions
import com.privetec.sdk.api.model.options.ComboSDKShareTarget
import com.privetec.sdk.api.model.options.ComboSDKTextShareOptions
import com.privetec.sdk.api.model.options.ComboSDKVideoShareOptions
import com.privetec.sdk.stubs.server.ComboStubServer
import com.privetec.sdk.testing.awaitResult
import com.privetec.sdk.testing.setUpGame
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.util.Base64

@RunWith(RobolectricTestRunner::class)
class ShareTest {
    private val server = ComboStubServer().apply { start() }

    @After
    fun stop() = server.stop()

    /** ComboSDK.share as a game calls it; the listener's result. */
    private fun share(game: Activity, options: ComboSDKShareOptions): ComboSDKResult<ComboSDKShareResult>? {
        var answer: ComboSDKResult<ComboSDKShareResult>? = null
        ComboSDK.instance.share(game, options, object : ComboSDKShareListener {
            override fun onShare(result: ComboSDKResult<ComboSDKShareResult>) { answer = result }
        })
        return awaitResult { answer }
    }

    @Test
    fun textAndLinkGoToTheSystemShareSheet() {
        val game = setUpGame(server)
        // Only SYSTEM is listed, so the WEIXIN share below has no module to go to.
        assertEquals(listOf(ComboSDKShareTarget.SYSTEM), ComboSDK.instance.getAvailableShareTargets())

        assertTrue(share(game, ComboSDKTextShareOptions(title = "Title", text = "Hello"))!!.isSuccess())
        // nextStartedActivity takes each started intent off the queue, so the link share further
        // down reads its own chooser.
        val textChooser = shadowOf(game).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, textChooser.action)
        val text = textChooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, text.action)
        assertEquals("text/plain", text.type)
        assertEquals("Title", text.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals("Hello", text.getStringExtra(Intent.EXTRA_TEXT))

        val link = "${server.url}/event"
        assertTrue(share(game, ComboSDKLinkShareOptions(title = "Event", text = "Join", linkUrl = link))!!.isSuccess())
        val linkSend = shadowOf(game).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // For text "Join" and the link, EXTRA_TEXT is "Join", then a newline, then the URL.
        assertEquals("Join\n$link", linkSend.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun imageFromAUrlIsFetchedAndAttached() {
        val game = setUpGame(server)
        // putFile serves the bytes under /files/, which is the path the request check below looks
        // for.
        val url = server.putFile("poster.png", Base64.getDecoder().decode(PNG))
        // The gallery's part: the stream the new picture's row opens.
        val gallery = ByteArrayOutputStream()
        val row = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1")
        // Pins the id the next insert gets so the new row matches the URI registered for the
        // output stream; whatever the SDK writes to that row lands in gallery.
        shadowOf(game.contentResolver).run { setNextDatabaseIdForInserts(0); registerOutputStream(row, gallery) }

        assertTrue(share(game, ComboSDKImageShareOptions(text = "Look", imageUrl = url))!!.isSuccess())
        assertTrue(server.requests.any { it.path == "/files/poster.png" })
        val chooser = shadowOf(game).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("image/*", send.type)
        assertEquals("Look", send.getStringExtra(Intent.EXTRA_TEXT))
        // The attached stream is the gallery row itself, not the download URL.
        assertEquals(row, send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java))
        // A bitmap of width 1 decoded from the written bytes shows the downloaded picture reached
        // the gallery as a readable image.
        assertEquals(1, gallery.toByteArray().let { BitmapFactory.decodeByteArray(it, 0, it.size) }.width)
    }

    @Test
    fun mistakenSharesFailToTheListener() {
        val game = setUpGame(server)

        // An image share with no image.
        val noImage = share(game, ComboSDKImageShareOptions(text = "Look", imageUrl = ""))!!
        assertEquals("INVALID_ARGUMENTS", noImage.error().error)
        // The system sheet takes no video.
        val video = share(game, ComboSDKVideoShareOptions(videoUrl = "${server.url}/files/clip.mp4"))!!
        assertEquals("INVALID_ARGUMENTS", video.error().error)
        // A target with no loaded share module.
        val weixin = share(game, ComboSDKTextShareOptions(text = "Hello").apply { target = ComboSDKShareTarget.WEIXIN })!!
        assertFalse(weixin.isSuccess())
        assertEquals(game.getString(R.string.combo_share_target_error), weixin.error().message)
        // None of the three failures started an activity, not even the chooser.
        assertNull(shadowOf(game).nextStartedActivity)
    }

    private companion object {
        /** A 1x1 PNG. */
        const val PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg=="
    }
}
