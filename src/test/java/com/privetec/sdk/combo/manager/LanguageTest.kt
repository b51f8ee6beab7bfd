/*
 * Checks how the server's sdk_language_mode parameter and the game's language preference decide
 * the SDK's language code and the text of its own error messages. A share to the WEIXIN target,
 * which has no module loaded here, serves as a probe whose error message is read back in the
 * active language. In "i18n" mode the preference decides and can be switched at runtime. In a
 * fixed mode the stored preference is still returned, but the code and the strings stay on that
 * mode.
 */
package com.privetec.sdk.combo.manager

import android.app.Activity
import com.privetec.sdk.api.ComboSDK
import com.privetec.sdk.api.ComboSDKShareListener
import com.privetec.sdk.api.model.ComboSDKResult
import com.privetec.sdk.api.model.ComboSDKShareResult
import com.privetec.sdk.api.model.options.ComboSDKShareTarget
import com.privetec.sdk.api.model.options.ComboSDKTextShareOptions
import com.privetec.sdk.api.model.options.LanguagePreference
import com.privetec.sdk.stubs.server.ComboStubServer
import com.privetec.sdk.testing.awaitResult
import com.privetec.sdk.testing.setUpGame
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LanguageTest {
    private val server = ComboStubServer().apply { start() }

    @After
    fun stop() = server.stop()

    /** The message of the error the SDK builds for a share to a target it has no module for. */
    private fun shareErrorMessage(game: Activity): String? {
        var answer: ComboSDKResult<ComboSDKShareResult>? = null
        // target is set through apply after construction. WEIXIN makes the share fail, so its
        // message shows which language the SDK is using.
        ComboSDK.instance.share(game, ComboSDKTextShareOptions(text = "Hello").apply { target = ComboSDKShareTarget.WEIXIN },
            object : ComboSDKShareListener {
                override fun onShare(result: ComboSDKResult<ComboSDKShareResult>) { answer = result }
            })
        return awaitResult { answer }?.error()?.message
    }

    @Test
    fun preferenceSwitchesTheLanguageCodeAndTheSdkStrings() {
        server.parameters["sdk_language_mode"] = "i18n"
        val game = setUpGame(server)

        ComboSDK.instance.setLanguagePreference(game, LanguagePreference.English)
        assertEquals(LanguagePreference.English, ComboSDK.instance.getLanguagePreference(game))
        // The preference maps to lowercase language-region codes: English gives "en-us", and
        // ChineseSimplified gives "zh-cn".
        assertEquals("en-us", ComboSDK.instance.getLanguageCode(game))
        assertEquals("Share target not available", shareErrorMessage(game))

        // Switching on the same game, without setting it up again, shows the new preference takes
        // effect at once.
        ComboSDK.instance.setLanguagePreference(game, LanguagePreference.ChineseSimplified)
        assertEquals(LanguagePreference.ChineseSimplified, ComboSDK.instance.getLanguagePreference(game))
        assertEquals("zh-cn", ComboSDK.instance.getLanguageCode(game))
        assertEquals("目标平台分享功能暂不可用", shareErrorMessage(game))
    }

    @Test
    fun aFixedLanguageModeOverridesThePreference() {
        server.parameters["sdk_language_mode"] = "zh-cn"
        val game = setUpGame(server)

        ComboSDK.instance.setLanguagePreference(game, LanguagePreference.English)
        // The preference is stored and returned as set, even though the fixed mode ignores it for
        // the code and the strings.
        assertEquals(LanguagePreference.English, ComboSDK.instance.getLanguagePreference(game))
        assertEquals("zh-cn", ComboSDK.instance.getLanguageCode(game))
        assertEquals("目标平台分享功能暂不可用", shareErrorMessage(game))
    }
}
