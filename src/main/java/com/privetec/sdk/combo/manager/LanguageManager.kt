/*
 * Picks the language the SDK shows and applies it to the app locale. A configured mode string
 * decides first: zh-cn or en-us force a language, while i18n defers to the user's preference, and
 * a FollowSystem preference in turn maps the device language. setup loads the stored preference
 * and runs this chain once, and setLanguagePreference saves a new preference and runs it again.
 * curLanguagePreference and curLanguageCode are the shared state: until one of those two calls
 * runs, getLanguageCode reports the CN default and this object has set no locale.
 */
package com.privetec.sdk.combo.manager

import android.app.Activity
import android.content.Context
import com.privetec.sdk.api.model.options.LanguagePreference
import com.privetec.sdk.combo.model.UIMode
import com.privetec.sdk.combo.parmeters.GlobalParameters
import com.privetec.sdk.combo.utils.LogUtils
import com.privetec.sdk.core.utils.LanguageLocalization
import com.privetec.sdk.core.utils.SharePreferenceUtils
import java.util.Locale

object LanguageManager {
    private const val TAG = "LanguageManager"

    private const val LANGUAGE_FILENAME = "language_preference"

    private const val LANGUAGE_PREFERENCE_KEY = "com_combosdk_language_preference"

    internal var curLanguagePreference: LanguagePreference = LanguagePreference.FollowSystem

    private var curLanguageCode = LanguageCode.CN

    /**
     * Read from GlobalParameters once, when this object is first initialised, so the fallback in
     * toSupportLanguageCode does not see later changes there.
     */
    private var sdkUiMode = GlobalParameters.sdkUiMode

    /**
     * Keys are Locale language codes, so Chinese and simplified Chinese both give "zh" and
     * collapse into one entry. Only exact keys match: "zh" gives CN, "en" gives EN, and any other
     * string falls to the UI-mode fallback.
     */
    private val languageCodeMap = mapOf(
        Locale.CHINESE.language to LanguageCode.CN,
        Locale.SIMPLIFIED_CHINESE.language to LanguageCode.CN,
        Locale.ENGLISH.language to LanguageCode.EN
    )

    /**
     * 语言环境模式，i18n代表按语言偏好切换语言
     */
    enum class LanguageMode(val mode: String) {
        I18N("i18n"),
        CN("zh-cn"),
        EN("en-us")
    }

    /**
     * SDK支持的语言代码
     */
    enum class LanguageCode(val iso639Code: String) {
        /**
         * iso639Code is what getLanguageCode returns, while toLocalCode gives the Android language
         * code that is handed to setAppLanguage.
         */
        CN("zh-cn"),
        EN("en-us");

        /**
         * 转为Android Locale的语言代码
         * @return 返回Android Local
         */
        fun toLocalCode(): String {
            return when (this) {
                CN -> Locale.SIMPLIFIED_CHINESE.language
                EN -> Locale.ENGLISH.language
            }
        }
    }

    /**
     * 判断语言环境模式
     * @param context 上下文
     */
    private fun checkLanguageMode(context: Context) {
        // i18n is passed as the default. A value that matches none of the three modes falls
        // through every branch and leaves curLanguageCode and the app locale unchanged.
        val languageMode =
            GlobalParameters.getStringValue("sdk_language_mode", LanguageMode.I18N.mode)
        LogUtils.debug(TAG, "checkLanguageMode:$languageMode")
        when (languageMode) {
            LanguageMode.CN.mode -> {
                curLanguageCode = LanguageCode.CN
                updateLanguageEnv(context)
            }

            LanguageMode.EN.mode -> {
                curLanguageCode = LanguageCode.EN
                updateLanguageEnv(context)
            }

            LanguageMode.I18N.mode -> {
                //按语言偏好切换
                checkLanguagePreference(context)
            }
        }
    }

    /**
     * 判断语言偏好
     * @param context 上下文
     */
    private fun checkLanguagePreference(context: Context) {
        when (curLanguagePreference) {
            LanguagePreference.FollowSystem -> {
                //需要跟随系统
                checkSystemLanguage(context)
            }

            LanguagePreference.ChineseSimplified -> {
                curLanguageCode = LanguageCode.CN
                updateLanguageEnv(context)
            }

            LanguagePreference.English -> {
                curLanguageCode = LanguageCode.EN
                updateLanguageEnv(context)
            }
        }
    }

    /**
     * 判断系统语言
     * @param context 上下文
     */
    private fun checkSystemLanguage(context: Context) {
        val systemLanguage = LanguageLocalization.getSystemLanguage(context)
        LogUtils.debug(TAG, "systemLanguage:$systemLanguage")
        // Example: a system language of "en" gives EN, while "fr" is not a key, so it gives CN in
        // UIMode.CHINA and EN otherwise.
        curLanguageCode = systemLanguage.toSupportLanguageCode()
        updateLanguageEnv(context)
    }

    /**
     * 获取本地存储语言偏好配置
     * @param context 上下文
     * @return 返回语言偏好
     */
    private fun getSharePreferenceLanguage(context: Context): LanguagePreference {
        // FollowSystem's value is the default, so a missing key makes the SDK follow the system
        // language.
        val value = SharePreferenceUtils.getInt(
            LANGUAGE_PREFERENCE_KEY,
            LanguagePreference.FollowSystem.value,
            context,
            LANGUAGE_FILENAME
        )
        return value.toLanguagePreference()
    }

    /**
     * 更新本地存储语言偏好
     * @param context 上下文
     * @param languagePreference 语言偏好
     */
    private fun setSharePreferenceLanguage(
        context: Context,
        languagePreference: LanguagePreference
    ) {
        SharePreferenceUtils.putInt(
            LANGUAGE_PREFERENCE_KEY,
            languagePreference.value,
            context,
            LANGUAGE_FILENAME
        )
    }

    /**
     * 通过语言类型Int值转为LanguagePreference并返回
     * 0：跟随系统，1：简体中文，2：英文，其他值按跟随系统处理
     * @return 语言偏好
     */
    private fun Int.toLanguagePreference(): LanguagePreference {
        return when (this) {
            0 -> LanguagePreference.FollowSystem
            1 -> LanguagePreference.ChineseSimplified
            2 -> LanguagePreference.English
            else -> LanguagePreference.FollowSystem
        }
    }

    /**
     * 判断系统语言，检查是否sdk支持的语言，默认在不认识的语言的情况下会判断SDKMode
     * 接收者为系统语言类型
     * @return 返回转化过后的当前语言
     */
    private fun String.toSupportLanguageCode(): LanguageCode {
        return languageCodeMap[this] ?: if (sdkUiMode == UIMode.CHINA) {
            LanguageCode.CN
        } else {
            LanguageCode.EN
        }
    }

    /**
     * 获得当前语言代码
     * @return languageCode
     */
    fun getLanguageCode(): String {
        // Returns the ISO-style code, such as "zh-cn", and not the Android language code used for
        // the locale.
        return curLanguageCode.iso639Code.also {
            LogUtils.debug({ TAG }) { "curLanguageCode:$it" }
        }
    }

    /**
     * 对外提供方法，获得当前语言偏好
     * @return languagePreference
     */
    fun getLanguagePreference(): LanguagePreference {
        LogUtils.debug({ TAG }) { "curLanguagePreference:$curLanguagePreference" }
        return curLanguagePreference
    }

    /**
     * 对外提供方法，修改本地存储和SDK的语言偏好
     * @param activity 当前Activity
     * @param languagePreference 语言偏好
     */
    fun setLanguagePreference(activity: Activity, languagePreference: LanguagePreference) {
        // The in-memory value must change before checkLanguageMode runs, because the i18n branch
        // reads curLanguagePreference. Under a fixed zh-cn or en-us mode the new preference is
        // saved but the language stays the same.
        curLanguagePreference = languagePreference
        setSharePreferenceLanguage(activity, languagePreference)
        checkLanguageMode(activity)
    }

    /**
     * 初始化获取本地存储语言类型
     * @param context 上下文
     */
    fun setup(context: Context?) {
        // A null context loads and applies nothing, so the FollowSystem and CN defaults stay in
        // place.
        if (context != null) {
            curLanguagePreference = getSharePreferenceLanguage(context)
            LogUtils.debug(TAG, "curLanguagePreference:$curLanguagePreference")
            checkLanguageMode(context)
        }
    }

    /**
     * 更新应用语言环境
     * @param context 上下文
     */
    fun updateLanguageEnv(context: Context) {
        // Applies curLanguageCode as it stands and does not re-evaluate the mode or the
        // preference.
        val localCode = curLanguageCode.toLocalCode()
        LogUtils.debug({ TAG }) { "updateLanguageEnv:$localCode" }
        LanguageLocalization.setAppLanguage(context, localCode)
    }
}
