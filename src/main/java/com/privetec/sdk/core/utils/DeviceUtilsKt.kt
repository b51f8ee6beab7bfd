/*
 * Exposes DeviceUtils.getCountryCode as a Context extension with the same SIM-first lookup and
 * withISO3 default.
 */
package com.privetec.sdk.core.utils

import android.content.Context

fun Context.getCountryCode(withISO3: Boolean = false): String {
    return DeviceUtils.getCountryCode(this, withISO3)
}
