/*
 * Collects small shared helpers: JSON request bodies, lenient Int, Long and String conversion,
 * file content URIs, and a dialog show that swallows errors. It also has URL and URI encoding,
 * preference accessors for the CPS channel, OAID, EULA flag and account keys, a map parameter
 * adder and a guarded continuation resume. The CPS channel is cached in a file-level variable and
 * backed by preferences. The last IdP and the recent-login flag live in the account preference
 * file.
 */
package com.privetec.sdk.core.utils

import android.app.Dialog
import android.content.Context
import android.net.Uri

import androidx.core.content.FileProvider

import com.privetec.sdk.combo.utils.LogUtils
import com.privetec.sdk.combo.utils.printStackTrace

import java.io.File
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Key for the CPS channel, private so only the helpers below touch it.
 */
private const val Combo_CPS_ORIGINAL = "combo_cps_original"
private const val OAID = "oaid"
const val LAST_ACCOUNT = "com.privetec.last_account"
const val IS_RECENT_LOGINED = "com.privetec.is_recent_login"

/**
 * Converts an object to a [RequestBody] (OkHttp RequestBody) with JSON content type.
 */
fun Any.toRequestBody(): RequestBody =
    this.toJson().toRequestBody("application/json".toMediaTypeOrNull())

/**
 * Converts an [Any]? value to a [Int] value.
 *
 * @param default the default int value to return if conversion fails
 */
fun Any?.anyToInt(default: Int = 0): Int {
    // Null returns default before any conversion, so nothing is logged.
    if (this == null) {
        return default
    }
    // For example, "42" gives 42 and true gives 1. "abc" throws and is logged before default
    // returns. A Double beyond Int range clamps, so 1e12 gives Int.MAX_VALUE.
    return try {
        // Double and Float truncate toward zero (3.9 gives 3). A String must be a plain integer
        // ("3.5" throws and gives default). Long and other types go to else and return default
        // without logging.
        when (this) {
            is Int -> this
            is Double -> this.toInt()
            is Float -> this.toInt()
            is String -> this.toInt()
            is Boolean -> { if (this) 1 else 0 }
            else -> default
        }
    } catch (e: Exception) {
        printStackTrace { e }
        default
    }
}

/**
 * Converts an [Any?] value to a [Long] value.
 *
 * @param default the default long value to return if conversion fails
 */
fun Any?.anyToLong(default: Long = 0): Long {
    if (this == null) {
        return default
    }
    // A String beyond Int range such as "9000000000" parses here, while anyToInt would fail on it
    // and return default.
    return try {
        // Double and Float truncate (2.7 gives 2). A non-integer String such as "12.0" throws and
        // returns default.
        when (this) {
            is Long -> this
            is Int -> this.toLong()
            is Double -> this.toLong()
            is Float -> this.toLong()
            is String -> this.toLong()
            is Boolean -> { if (this) 1L else 0L }
            else -> default
        }
    } catch (e: Exception) {
        printStackTrace { e }
        default
    }
}

/**
 * Converts an [Any?] value to a [String] value.
 *
 * @param default the default value to return if the original value is null
 * @return the converted string, or the default value if the original value is null
 */
fun Any?.anyToString(default: String = ""): String {
    // Any non-null value uses its toString, so an empty string stays empty instead of becoming
    // default.
    this?.let {
        return this.toString()
    }
    return default
}

/**
 * Returns a content [Uri] for the local file at [uri] via the SDK file provider,
 * or null if the file does not exist.
 */
fun Context.getFileUri(uri: String): Uri? {
    // The argument is used as a plain file path, not parsed as a URI.
    val file = File(uri)
    // A missing file returns null before reaching FileProvider. getUriForFile throws if the
    // authority "<packageName>.combosdk.FILE_PROVIDER" is not a declared provider.
    if (!file.exists()) return null

    LogUtils.debug({ "SdkProject" }, { "local image ${file.path}, exists: ${file.exists()}" })
    return FileProvider.getUriForFile(this, "${this.packageName}$FILE_PROVIDER", file)
}

/**
 * safe wrapper of Dialog::show
 */
fun Dialog.safelyShow() {
    try {
        // Any exception from show, such as a bad window token, is logged and dropped, so the
        // dialog simply stays hidden.
        this.show()
    } catch (e: Exception) {
        printStackTrace { e }
    }
}

/**
 * Initial CPS channel, cached in memory and persisted in shared preferences.
 */
private var mCpsChannel = ""

fun SharePreferenceUtils.setCpsOriginal(
    context: Context,
    cps: String
) {
    // An empty cps is still persisted but leaves the in-memory value, so getCpsOriginal can keep
    // returning the old channel until the process restarts.
    if (cps.isNotEmpty()) {
        mCpsChannel = cps
    }
    // The write happens on every call, so the stored value always follows the last cps passed.
    putString(Combo_CPS_ORIGINAL, cps, context)
}

fun SharePreferenceUtils.getCpsOriginal(context: Context): String {
    // While the cache is empty, every call re-reads preferences. A stored non-empty value is
    // cached after the first read.
    if (mCpsChannel.isEmpty()) {
        mCpsChannel = getString(Combo_CPS_ORIGINAL, "", context)
    }
    LogUtils.debug({ "SharePreferenceUtils" }, { "getCpsOriginal mCpsChannel:$mCpsChannel" })
    return mCpsChannel
}


/**
 * url encode with utf-8
 */
@Throws(UnsupportedEncodingException::class)
fun String.urlEncode(): String {
    // Escapes everything except letters, digits and .-*_, so "x=1&y" becomes "x%3D1%26y".
    return URLEncoder.encode(this,"UTF-8")
}

/**
 * uri encode with utf-8
 */
fun String.uriEncode(): String {
    // Listed characters stay unescaped, so "a b/c" becomes "a%20b/c". urlEncode gives "a+b%2Fc"
    // instead.
    return Uri.encode(this,"@#&=*+-_.,:!?()/~'")
}

/**
 * OAID has no in-memory cache; each call reads preferences, and a missing key gives "".
 */
fun SharePreferenceUtils.getOAId(context: Context): String {
    return getString(OAID, "", context)
}

fun SharePreferenceUtils.setOAId(context: Context, oaid: String) {
    putString(OAID, oaid, context)
}

/**
 * The account keys live in the "privetec_account" preference file, so they must be read and cleared
 * there, not in the default file.
 */
fun SharePreferenceUtils.getLastIdP(context: Context): String {
    return getString(LAST_ACCOUNT, "", context, "privetec_account")
}

/**
 * Reads the EULA flag without a Context, unlike the helpers around it, and defaults to false.
 */
fun SharePreferenceUtils.isAgreeGameEula(): Boolean {
    return SharePreferenceUtils.getBoolean("is_agree_game_eula", false)
}

fun SharePreferenceUtils.setLastIdP(context: Context, value: String) {
    putString(LAST_ACCOUNT, value,  context, "privetec_account")
}

fun SharePreferenceUtils.isRecentLogined(context: Context): Boolean {
    return getBoolean(IS_RECENT_LOGINED, false,  context, "privetec_account")
}

fun SharePreferenceUtils.setIsRecentLogined(context: Context, isRecentLogined: Boolean) {
    putBoolean(IS_RECENT_LOGINED, isRecentLogined, context, "privetec_account")
}

/**
 * After removal, isRecentLogined falls back to false.
 */
fun SharePreferenceUtils.clearIsRecentLogined(context: Context) {
    remove(IS_RECENT_LOGINED, "privetec_account", context)
}

/**
 * After removal, getLastIdP returns "" again.
 */
fun SharePreferenceUtils.clearLastIdP(context: Context) {
    remove(LAST_ACCOUNT, "privetec_account", context)
}

/**
 * For example, addParam("a", 1) stores 1, while addParam("a", null) or addParam("a", "") leaves
 * the map unchanged.
 */
fun MutableMap<String, Any>.addParam(name:String, value:Any?) {
    value?.let {
        // Null and empty strings are skipped. An existing entry under name is kept, not removed.
        if (it is String && it.isEmpty())
            return@let
        // A non-empty value replaces any earlier value stored under name.
        this[name] = it
    }
}

/**
 * Resumes with value only while the continuation is active, so a cancelled or already resumed
 * one is left alone instead of throwing.
 */
fun <T> CancellableContinuation<T>.resumeIfActive(value: T) {
    if (isActive) {
        resume(value)
    }
}

/**
 * Appended to packageName in getFileUri, giving for example
 * com.example.app.combosdk.FILE_PROVIDER.
 */
const val FILE_PROVIDER = ".combosdk.FILE_PROVIDER"
