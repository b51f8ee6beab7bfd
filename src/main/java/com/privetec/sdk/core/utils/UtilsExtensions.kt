/*
 * Small extension helpers used across the SDK: boolean branching, cached reads and writes of two
 * identifiers kept in SharePreferenceUtils, HTML text, number parsing with fallbacks, yuan and
 * cent conversion, and name conversion. Each identifier is stored both in preferences and in a
 * file-private field. The setters write to both places. The getters fill the field from
 * preferences on the first non-empty read, so new values must go through the setters or the cached
 * field goes stale. The parsing helpers log the failure and return the caller's default instead of
 * throwing.
 */
package com.privetec.sdk.core.utils

import android.text.Html
import android.text.Spanned

import com.privetec.sdk.combo.utils.printStackTrace

import java.math.BigDecimal

/**
 * Preference keys for the two identifiers; if a key changes, values saved under the old key are no
 * longer read.
 */
private const val ANDROID_ID = "combo_sdk_android_id"

private const val UNIQUE_DEVICE_ID = "combo_sdk_unique_device_id"

/**
 * Separator between a channel prefix and the account uid, used by toChannelAccountUid.
 */
private const val ACCOUNT_DELIMITER = "__"

/**
 * Process-wide caches, filled by the getters and overwritten by the setters.
 */
private var androidId = ""

private var deviceId = ""

/**
 * Runs yes only for true; both false and null do nothing.
 */
fun Boolean?.action(yes: () -> Unit = {}) {
    if (this == true) yes()
}

/**
 * null takes the no branch, the same as false.
 */
fun Boolean?.analyze(yes: () -> Unit, no: () -> Unit) {
    if (true == this) {
        yes()
    } else {
        no()
    }
}

/**
 * 获取安卓 ID
 */
fun SharePreferenceUtils.getAndroidId(): String {
    var id = androidId
    // An empty value counts as not cached, so an unset id is read again from preferences on every
    // call. setAndroidId updates the cached value too.
    if (id.isEmpty()) {
        id = getString(ANDROID_ID, "")
        androidId = id
    }
    return id
}

/**
 * 获取字符串中不同字符的个数
 */
inline fun getCharactersCount(str: String): Int {
    // Counts distinct characters, so "aab" gives 2 and "" gives 0.
    return str.toSet().size
}

/**
 * 获取设备 ID
 */
fun SharePreferenceUtils.getDeviceId(): String {
    var uniqueId = deviceId
    // An empty value counts as not cached. setDeviceId updates the cached value too.
    if (uniqueId.isEmpty()) {
        uniqueId = getString(UNIQUE_DEVICE_ID, "")
        deviceId = uniqueId
    }
    return uniqueId
}

/**
 * 获取 HTML 格式
 */
inline fun String.html(): Spanned =
    if (PlatformUtils.greaterEqualN()) Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
    else Html.fromHtml(this)

/**
 * 判断设备 ID 是否合法
 */
inline fun String.isDeviceIdIllegal() = getCharactersCount(this) <= 5

/**
 * 存储安卓 ID
 */
fun SharePreferenceUtils.setAndroidId(deviceId: String) {
    putString(ANDROID_ID, deviceId)
    androidId = deviceId
}

/**
 * 存储设备 ID
 */
fun SharePreferenceUtils.setDeviceId(deviceId: String) {
    putString(UNIQUE_DEVICE_ID, deviceId)
    // Fully qualified because the parameter named deviceId shadows the file-level cache field.
    com.privetec.sdk.core.utils.deviceId = deviceId
}

/**
 * 元单位转分
 */
fun String?.toCent(): Int {
    // null and "" give 0 instead of throwing.
    if (this.isNullOrEmpty()) return 0
    // Fractions below a cent are dropped, so "1.999" gives 199. Text that is not a decimal number
    // throws NumberFormatException.
    return BigDecimal(this).multiply(BigDecimal(100)).toInt()
}

/**
 * 去除渠道账号前缀
 */
fun String.toChannelAccountUid(): String {
    // Only the first delimiter counts, so "a__b__c" gives "b__c".
    val index = indexOf(ACCOUNT_DELIMITER, 0, true)
    // Without a delimiter the string comes back unchanged, and "ch__" gives an empty uid.
    return if (index >= 0) {
        substring(index + ACCOUNT_DELIMITER.length)
    } else {
        this
    }
}

/**
 * 安全转为 Double，转换失败使用默认值
 */
fun String.toSafeDouble(default: Double): Double {
    // Only NumberFormatException is caught, so "abc".toSafeDouble(0.0) logs the exception and
    // gives 0.0.
    return try {
        this.toDouble()
    } catch (e: NumberFormatException) {
        printStackTrace { e }
        default
    }
}

/**
 * 安全转为 Float，转换失败使用默认值
 */
fun String.toSafeFloat(default: Float): Float {
    // Same pattern as toSafeDouble, for Float.
    return try {
        this.toFloat()
    } catch (e: NumberFormatException) {
        printStackTrace { e }
        default
    }
}

/**
 * 安全转为 Int，转换失败使用默认值
 */
fun String.toSafeInt(default: Int): Int {
    // Only values in Int range parse, so "3000000000" throws inside and gives the default.
    return try {
        this.toInt()
    } catch (e: NumberFormatException) {
        printStackTrace { e }
        default
    }
}

/**
 * 安全转为 Long，转换失败使用默认值
 */
fun String.toSafeLong(default: Long): Long {
    // Like toSafeInt, but it accepts the full Long range.
    return try {
        this.toLong()
    } catch (e: NumberFormatException) {
        printStackTrace { e }
        default
    }
}

/**
 * 分单位转元
 */
fun Int.toYuan() = BigDecimal.valueOf(this.toLong()).divide(BigDecimal(100)).toDouble()

/**
 * 元单位转分
 */
fun Double.toCent() = toString().toCent()

/**
 * null gives an empty string. Only upper-case letters change, and digits and existing underscores
 * pass through, so "a_B" gives "a__b".
 */
fun String?.camelToUnderscore(): String {
    this ?: return ""
    val stringBuilder = StringBuilder(this.length)
    val chars = this.toCharArray()
    for (i in chars.indices) {
        val c = chars[i]
        if (Character.isUpperCase(c)) {
            // A leading capital gets no underscore, so "UserId" gives "user_id" and "URL" gives
            // "u_r_l".
            if (i > 0) {
                stringBuilder.append("_")
            }
            stringBuilder.append(Character.toLowerCase(c))
        } else {
            stringBuilder.append(c)
        }
    }
    return stringBuilder.toString()
}
