/*
 * Collects device facts for the SDK: a persistent device identifier, a country code, a language
 * tag and a model/OS string. init stores an identifier only when SharePreferenceUtils holds none
 * yet; the identifier is the Android ID when the EULA-agreement flag is true and the ID is
 * readable and accepted, otherwise a fresh random UUID. The public getDeviceId() only reads back
 * the stored value, so it depends on init having run first. The country lookup tries the SIM
 * country first and falls back to the locale configuration, reading the first locale of the list
 * on API 24+ and the single legacy locale below that.
 */
package com.privetec.sdk.core.utils

import android.content.Context
import android.os.Build
import android.os.LocaleList
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import com.privetec.sdk.combo.utils.LogUtils
import com.privetec.sdk.combo.utils.printStackTrace
import java.util.Locale
import java.util.UUID

internal object DeviceUtils {
    private const val TAG = "DeviceUtils# "
    /**
     * Sentinel returned by getAndroidId when no usable ID is available; getDeviceId(context)
     * compares against it to decide whether to generate a UUID instead.
     */
    private const val UNKNOWN = "unknown" //未知的字符串符号(如: 国家，ANDROID_ID等)

    /**
     * 当等于true时,习惯读取ISO 3166-1 alpha-3中的三个大写字符代码的国家/地区，否则读取ISO 3166-1 alpha-2中的两个重音大写字符代码的国家/地区
     * 获取android设备上的配置语言国家码
     */
    private fun getCountryCodeByConfiguration(
        context: Context,
        withISO3: Boolean = false
    ): String {
        if (!context.checkNotNull()) {
            return ""
        }
        var country = ""
        // Any exception while reading the configuration is logged, and whatever value was reached
        // so far (empty by default) is returned.
        try {
            LogUtils.debug(
                { TAG },
                { "getCountryCodeByConfiguration: is withISO3 $withISO3" }
            )
            // Only index 0 of the locale list is read, so only the user's top-priority locale
            // counts.
            if (PlatformUtils.is24OrHigher()) {
                if (withISO3) {
                    // isO3Country throws when no alpha-3 code exists; that counts as empty, so the
                    // alpha-2 code is used below.
                    country = runCatching {
                        context.resources.configuration.locales[0].isO3Country
                    }.getOrDefault("")
                    // 有些设备可能本身没有3个字母表示的国家
                    if (TextUtils.isEmpty(country)) {
                        country = context
                            .resources.configuration.locales[0].country
                    }
                } else {
                    // Alpha-2 region such as "US"; this is empty when the locale carries no
                    // region.
                    country = context
                        .resources.configuration.locales[0].country
                }
            } else {
                if (withISO3) {
                    // Same alpha-3 fallback as the API 24+ branch, using the older single
                    // configuration.locale field.
                    country = runCatching { context.resources.configuration.locale.isO3Country }.getOrDefault("")
                    // 有些设备可能本身没有3个字母表示的国家
                    if (TextUtils.isEmpty(country)) {
                        country = context.resources.configuration.locale.country
                    }
                } else {
                    country = context.resources.configuration.locale.country
                }
            }
        } catch (e: Exception) {
            printStackTrace { e }
        }
        LogUtils.debug(
            { TAG },
            { "getCountryCodeByConfiguration: countryCode $country" }
        )
        return country
    }

    /**
     * 获取Sim国家码
     */
    private fun getCountryCodeBySim(context: Context): String {
        if (!context.checkNotNull()) {
            return ""
        }
        var countryCode = ""
        try {
            val telephonyManager =
                context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
            if (telephonyManager != null) {
                // simCountryIso is lower case, for example "us", so it is upper-cased to "US" to
                // match Locale.country; with no SIM it is empty, which lets getCountryCode fall
                // back.
                countryCode = telephonyManager.simCountryIso.uppercase(Locale.getDefault())
            }
        } catch (e: Exception) {
            printStackTrace { e }
        }
        LogUtils.debug({ TAG }, { "getCountryCodeBySim countryCode: $countryCode" })
        return countryCode
    }

    /**
     * 生成UUID
     */
    private fun getUUID(): String {
        // Gives a new value on every call; it stays stable only because init persists it once.
        val uuid = UUID.randomUUID().toString()
        LogUtils.debug({ TAG }, { "getUUID UUID: $uuid" })
        return uuid
    }

    /**
     * 获取AndroidID
     */
    fun getAndroidId(context: Context): String {
        // Without EULA agreement, this returns UNKNOWN before touching system settings, which
        // makes init store a UUID instead.
        val isAgree = SharePreferenceUtils.getBoolean(IS_AGREE_GAME_EULA, false)
        var androidID = UNKNOWN
        if (!isAgree) {
            return androidID
        }
        if (!context.checkNotNull()) {
            return androidID
        }
        try {
            val id = Settings.System.getString(
                context.contentResolver,
                Settings.Secure.ANDROID_ID
            )
            // A null or empty ID, or one rejected by isDeviceIdIllegal below, leaves the result at
            // UNKNOWN.
            if (id != null && id.isNotEmpty()) {
                // 当Android Id不合法时，返回unknown
                if (id.isDeviceIdIllegal()) {
                    LogUtils.debug({ TAG }, { "zeros string" })
                } else {
                    androidID = id
                }
            }
        } catch (e: Exception) {
            printStackTrace { e }
            // A failure while reading also yields UNKNOWN, so callers see one value for every kind
            // of unavailability.
            return UNKNOWN
        }
        return androidID
    }

    /**
     * 获取国家码
     */
    fun getCountryCode(context: Context, withISO3: Boolean = false): String {
        if (!context.checkNotNull()) {
            return ""
        }
        // The SIM wins over the locale: a SIM reporting "fr" gives "FR" even on an en-US device,
        // and withISO3 only affects the configuration fallback.
        var countryCode = getCountryCodeBySim(context)
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = getCountryCodeByConfiguration(context, withISO3)
        }
        LogUtils.debug(
            { TAG },
            { "getCountryCode: countryCode $countryCode" }
        )
        return countryCode
    }

    /**
     * deviceID可能是ANROID_ID也可能是UUID
     */
    fun getDeviceId(): String {
        // Returns what init stored; init treats an empty stored value as not yet set.
        return SharePreferenceUtils.getDeviceId()
    }

    /**
     * 获取系统语言国家码
     */
    fun getLanguage(): String {
        var locale: Locale?
        if (PlatformUtils.is24OrHigher()) {
            val localeList = LocaleList.getDefault()
            locale = localeList[0]
        } else {
            locale = Locale.getDefault()
        }
        // For locale en_US this yields "en-US"; a locale without a region gives "en-" with a
        // trailing hyphen.
        val language = locale!!.language.lowercase(Locale.getDefault())
        val country = locale.country.uppercase(Locale.getDefault())
        return "$language-$country"
    }

    /**
     * 获取手机型号
     */
    fun getPhoneModel(): String {
        val stringBuilder = StringBuilder()
        // Model and OS release joined by a comma, for example model "ABC" on Android 13 gives
        // "ABC,13".
        stringBuilder.append(Build.MODEL).append(",").append(Build.VERSION.RELEASE)
        return stringBuilder.toString()
    }

    /**
     * 初始化SDK，存储DEVICE_ID
     */
    fun init(context: Context) {
        // An existing ID is kept, so the ID stays stable across launches even if EULA consent
        // changes later.
        if (SharePreferenceUtils.getDeviceId().isNotEmpty()) {
            LogUtils.debug({ TAG }, { "deviceId already exists." })
            return
        }
        LogUtils.debug({ TAG }, { "generate the device id locally" })
        SharePreferenceUtils.setDeviceId(getDeviceId(context))
    }

    private fun getDeviceId(context: Context): String {
        val androidID = getAndroidId(context)
        LogUtils.debug({ TAG }, { "getDeviceId deviceID-source : $androidID" })
        // The UNKNOWN sentinel selects a random UUID; any other value is the accepted Android ID.
        return if (UNKNOWN == androidID) {
            getUUID()
        } else {
            androidID
        }
    }
}
