/*
 * Drives the SDK's web page, WebContentActivity, and its "combo" JavaScript bridge under
 * Robolectric, with a fresh ComboStubServer for each test. ask plays the page's script: it invokes
 * the bridge's postMessage reflectively, then waits for the next window.handleComboCallback(...)
 * script the SDK evaluates and unwraps its string argument into JSON. The tests cover opening a
 * configured game url, the list and share-target commands, image and video sharing through the
 * system share sheet, share arguments the bridge rejects, and saving a server image into
 * MediaStore. Each test sets the SDK up for "test-game" first.
 */
package com.privetec.sdk.combo.view.web

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import android.webkit.WebSettings
import android.webkit.WebView
import com.privetec.sdk.R
import com.privetec.sdk.api.ComboSDK
import com.privetec.sdk.combo.model.GameUrl
import com.privetec.sdk.combo.view.WebContentActivity
import com.privetec.sdk.stubs.server.ComboStubServer
import com.privetec.sdk.testing.awaitResult
import com.privetec.sdk.testing.setUpGame
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.util.Base64
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class WebBridgeTest {
    private val server = ComboStubServer().apply { start() }

    @After
    fun stop() = server.stop()

    /** Posts [message] to [page]'s `combo` bridge as the page's script does, and returns the bridge's answer. */
    private fun ask(page: WebContentActivity, message: String): JSONObject? {
        // The page's layout must contain R.id.webView; the !! fails the test otherwise.
        val web = shadowOf(page.findViewById<WebView>(R.id.webView)!!)
        // The previous script is remembered so that an earlier answer is not taken for this one.
        // If the bridge answers with exactly the same script text twice in a row, the wait times
        // out and ask returns null.
        val before = web.lastEvaluatedJavascript
        // getJavascriptInterface gives an Object here, so postMessage(String) is looked up and
        // invoked by reflection.
        web.getJavascriptInterface("combo").let { it.javaClass.getMethod("postMessage", String::class.java).invoke(it, message) }
        // After awaitResult's default 10 s with no new script, ask returns null, and the callers'
        // !! fail the test.
        val js = awaitResult { web.lastEvaluatedJavascript?.takeIf { it != before } } ?: return null
        val quoted = js.removePrefix("window.handleComboCallback(").removeSuffix(")")
        // The callback's argument is a JSON string literal. Wrapping it in [ ] and reading element
        // 0 as a string unescapes it. For example,
        // window.handleComboCallback("{\"cmd\":\"list\"}") becomes {"cmd":"list"}.
        return JSONObject(JSONArray("[$quoted]").getString(0))
    }

    @Test
    fun openGameUrlOpensThePageNamedInTheParameters() {
        // Both page urls are configured, but only the privacy one is opened, so the url must be
        // picked by the GameUrl that is asked for.
        server.parameters["game_url_user_agreement"] = "${server.url}/agreement"
        server.parameters["game_url_privacy_policy"] = "${server.url}/privacy"
        val game = setUpGame(server)

        // openGameUrl loads nothing itself; it starts WebContentActivity with the url as an extra.
        ComboSDK.instance.openGameUrl(game, GameUrl.PRIVACY_POLICY)
        val intent = shadowOf(game).nextStartedActivity
        assertEquals(WebContentActivity::class.java.name, intent.component!!.className)
        assertEquals("${server.url}/privacy", intent.getStringExtra(WebContentActivity.URL))
        // Robolectric records started activities without creating them, so the page is built from
        // the captured intent and taken to resumed by setup().
        val page = Robolectric.buildActivity(WebContentActivity::class.java, intent).setup().get()
        val web = page.findViewById<WebView>(R.id.webView)!!
        assertEquals("${server.url}/privacy", shadowOf(web).lastLoadedUrl)
        // A secure page loads no plain-HTTP script beside the bridge.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.settings.mixedContentMode)
    }

    @Test
    fun bridgeListsItsCommandsAndShareTargets() {
        val game = setUpGame(server)
        // A bare intent with no URL extra is enough for the bridge to answer.
        val page = Robolectric.buildActivity(WebContentActivity::class.java, Intent(game, WebContentActivity::class.java)).setup().get()

        val list = ask(page, """{"cmd":"list"}""")!!
        assertEquals("list", list.getString("cmd"))
        val cmds = list.getJSONObject("response").getJSONArray("supported_cmds")
        // Ten commands are counted, and only four of them are checked by name.
        assertEquals(10, cmds.length())
        assertTrue((0 until cmds.length()).map { cmds.getString(it) }.containsAll(listOf("share", "save_image_to_photos", "game_assets", "open_short_link")))

        val targets = ask(page, """{"cmd":"get_available_share_targets"}""")!!.getJSONObject("response").getJSONArray("targets")
        // SYSTEM is the only target offered, which is why a share to any other target is refused
        // further down.
        assertEquals(1, targets.length())
        assertEquals("SYSTEM", targets.getJSONObject(0).getString("target"))
        assertEquals("系统分享", targets.getJSONObject(0).getString("display_name"))
    }

    @Test
    fun bridgeShareSavesADataUrlImageAndOpensTheShareSheet() {
        val game = setUpGame(server)
        val page = Robolectric.buildActivity(WebContentActivity::class.java, Intent(game, WebContentActivity::class.java)).setup().get()

        // The image comes inline as a base64 data url, so no download is involved.
        val answer = ask(page, """{"cmd":"share","args":{"type":"IMAGE","target":"SYSTEM","image_url":"data:image/png;base64,$PNG","text":"Look"}}""")!!
        assertEquals("share", answer.getString("cmd"))
        // An empty error string is how the bridge reports success.
        assertEquals("", answer.getJSONObject("response").getString("error"))
        // The started activity carries the ACTION_SEND intent in EXTRA_INTENT, so the share sheet
        // wraps the actual send intent.
        val send = shadowOf(page).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("Look", send.getStringExtra(Intent.EXTRA_TEXT))
        // MediaManager wrote the image under the SDK's cache folder; the sheet gets it through the file provider.
        val stream = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("${page.packageName}.combosdk.FILE_PROVIDER", stream.authority)
        // The provider uri's path, without its leading slash, is resolved under externalCacheDir;
        // a non-zero length shows that image bytes were written there.
        assertTrue(File(page.externalCacheDir, stream.path!!.removePrefix("/")).length() > 0)
    }

    @Test
    fun bridgeVideoShareKeepsNoPartOfADroppedDownload() {
        val game = setUpGame(server)
        val page = Robolectric.buildActivity(WebContentActivity::class.java, Intent(game, WebContentActivity::class.java)).setup().get()
        // A video host whose connection drops after 10 of the 1000 bytes it announced.
        val host = ServerSocket(0, 5, InetAddress.getLoopbackAddress())
        // The accept loop never ends by itself. Closing host makes accept throw, and as a daemon
        // thread it cannot keep the JVM alive either way.
        thread(isDaemon = true) {
            while (true) host.accept().use { socket ->
                socket.getInputStream().read(ByteArray(8192))
                // The headers promise 1000 bytes, but only ten follow before use closes the
                // socket, which cuts the download short.
                socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Type: video/mp4\r\nContent-Length: 1000\r\n\r\n0123456789".toByteArray())
            }
        }

        val answer = ask(page, """{"cmd":"share","args":{"type":"VIDEO","target":"SYSTEM","video_url":"http://127.0.0.1:${host.localPort}/clip.mp4"}}""")!!
        // The short body is reported as NETWORK_ERROR rather than as a shared video.
        assertEquals("NETWORK_ERROR", answer.getJSONObject("response").getString("error"))
        // The whole cache tree is searched, so no partial .mp4 may remain anywhere under it.
        assertEquals(emptyList<File>(), page.externalCacheDir!!.walk().filter { it.name.endsWith(".mp4") }.toList())
        host.close()
    }

    @Test
    fun bridgeShareAnswersTheMistakesItChecks() {
        val game = setUpGame(server)
        val page = Robolectric.buildActivity(WebContentActivity::class.java, Intent(game, WebContentActivity::class.java)).setup().get()

        // Each call sends one share with the given args and returns its error string. The !!
        // requires every rejected share to still answer.
        fun error(args: String) = ask(page, """{"cmd":"share","args":$args}""")!!.getJSONObject("response").getString("error")
        // The args have no "type".
        assertEquals("INVALID_ARGS", error("""{"target":"SYSTEM","image_url":"${server.url}/files/a.png"}"""))
        // The target is one that get_available_share_targets does not list.
        assertEquals("TARGET_NOT_AVAILABLE", error("""{"type":"IMAGE","target":"WEIXIN","scene":"WEIXIN_SESSION","image_url":"${server.url}/files/b.png"}"""))
        // The data url is not an image type.
        assertEquals("INVALID_ARGS", error("""{"type":"IMAGE","target":"SYSTEM","image_url":"data:text/plain;base64,AAAA"}"""))
        // A LINK share whose link_url is a data url.
        assertEquals("INVALID_ARGS", error("""{"type":"LINK","target":"SYSTEM","link_url":"data:image/png;base64,$PNG"}"""))
        // None of the rejected shares started any activity.
        assertNull(shadowOf(page).nextStartedActivity)
    }

    @Test
    fun bridgeSavesAnImageFromTheServerToPhotos() {
        val game = setUpGame(server)
        val page = Robolectric.buildActivity(WebContentActivity::class.java, Intent(game, WebContentActivity::class.java)).setup().get()
        // The server serves the decoded PNG bytes under /files/photo.png and returns the url it is
        // served at.
        val url = server.putFile("photo.png", Base64.getDecoder().decode(PNG))

        // The gallery's part: the stream the new picture's row opens.
        val gallery = ByteArrayOutputStream()
        // Robolectric's content resolver writes nothing by itself. Setting the id counter to 0
        // makes the next insert's row uri end in 1, which is the uri whose output stream is
        // registered here to collect the bytes.
        shadowOf(page.contentResolver).run {
            setNextDatabaseIdForInserts(0)
            registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), gallery)
        }

        val saved = ask(page, """{"cmd":"save_image_to_photos","args":{"image_url":"$url"}}""")!!
        assertEquals("save_image_to_photos", saved.getString("cmd"))
        assertEquals("", saved.getJSONObject("response").getString("error"))
        assertTrue(server.requests.any { it.path == "/files/photo.png" })
        // Exactly one row is inserted into the images collection.
        val insert = shadowOf(page.contentResolver).insertStatements.single { it.uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI }
        // The file name starts with the game id that setUpSdk used, followed by "_web_".
        assertTrue(insert.contentValues.getAsString(MediaStore.Images.Media.DISPLAY_NAME).matches(Regex("test-game_web_\\d{8}_\\d{6}\\.png")))
        // The gallery bytes must decode as an image of width 1, which shows the whole PNG was
        // copied.
        assertEquals(1, gallery.toByteArray().let { BitmapFactory.decodeByteArray(it, 0, it.size) }.width)

        // An ftp url is refused as INVALID_ARGS.
        val bad = ask(page, """{"cmd":"save_image_to_photos","args":{"image_url":"ftp://127.0.0.1/photo.png"}}""")!!
        assertEquals("INVALID_ARGS", bad.getJSONObject("response").getString("error"))
    }

    private companion object {
        /** A 1x1 PNG. */
        const val PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg=="
    }
}
