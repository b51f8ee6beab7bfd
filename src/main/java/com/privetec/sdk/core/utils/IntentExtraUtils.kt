/*
 * Wrappers around Intent extra getters that catch any Exception thrown while reading an extra,
 * pass it to printStackTrace, and return a fallback instead. The fallback is the given default for
 * primitives and strings, and null for bundles, parcelables and serializables. Each wrapper stands
 * alone and keeps no state.
 */
package com.privetec.sdk.core.utils

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable

import com.privetec.sdk.combo.utils.printStackTrace

import java.io.Serializable

/**
 * A missing key yields defaultValue from getBooleanExtra itself; the catch handles exceptions
 * thrown while the extras are read.
 */
fun Intent.getSafeBooleanExtra(name: String, defaultValue: Boolean = false): Boolean {
    return try {
        getBooleanExtra(name, defaultValue)
    } catch (e: Exception) {
        // The exception is handed over as a lambda, and the default is returned after that call.
        printStackTrace { e }
        defaultValue
    }
}


fun Intent.getSafeBundleExtra(name: String): Bundle? {
    return try {
        getBundleExtra(name)
    } catch (e: Exception) {
        printStackTrace { e }
        null
    }
}

fun Intent.getSafeFloatExtra(name: String, defaultValue: Float = 0f): Float {
    return try {
        getFloatExtra(name, defaultValue)
    } catch (e: Exception) {
        printStackTrace { e }
        defaultValue
    }
}

fun Intent.getSafeIntExtra(name: String, defaultValue: Int = 0): Int {
    return try {
        getIntExtra(name, defaultValue)
    } catch (e: Exception) {
        printStackTrace { e }
        defaultValue
    }
}

fun Intent.getSafeLongExtra(name: String, defaultValue: Long = 0L): Long {
    return try {
        getLongExtra(name, defaultValue)
    } catch (e: Exception) {
        printStackTrace { e }
        defaultValue
    }
}

/**
 * getStringExtra returns null both for an absent key and for a key mapped to null, so both cases
 * give defaultValue, which is the empty string unless one is passed.
 */
fun Intent.getSafeStringExtra(name: String, defaultValue: String = ""): String {
    return try {
        getStringExtra(name) ?: defaultValue
    } catch (e: Exception) {
        printStackTrace { e }
        defaultValue
    }
}

/**
 * T is inferred from the caller, for example val p: MyParcel? =
 * intent.getSafeParcelableExtra("key").
 */
fun <T : Parcelable> Intent.getSafeParcelableExtra(name: String): T? {
    return try {
        getParcelableExtra(name)
    } catch (e: Exception) {
        printStackTrace { e }
        null
    }
}

fun Intent.getSafeSerializableExtra(name: String): Serializable? {
    return try {
        getSerializableExtra(name)
    } catch (e: Exception) {
        printStackTrace { e }
        null
    }
}
