/*
 * Extension helpers that check a Context or Activity before starting an activity. Any failure from
 * the start is logged instead of thrown.
 */
package com.privetec.sdk.core.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.privetec.sdk.combo.utils.printStackTrace

/**
 * A null context throws unless noDebug is true, in which case the function returns false.
 */
fun Context?.checkNotNull(noDebug: Boolean = false): Boolean {
    if (!noDebug && this == null) {
        throw IllegalArgumentException("ActivityUtils#.checkNotNull: context can't be null")
    }
    return this != null
}

fun Activity?.checkNotNull(): Boolean {
    return this != null && !isFinishing
}

fun Context.startSafeActivity(intent: Intent) {
    if (checkNotNull()) {
        try {
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        } catch (e: Throwable) {
            printStackTrace { e }
        }
    }
}

fun Activity.startSafeActivity(intent: Intent) {
    // This calls the Activity overload, so a finishing activity starts nothing.
    if (checkNotNull()) {
        try {
            startActivity(intent)
        } catch (e: Throwable) {
            printStackTrace { e }
        }
    }
}

fun Activity.startSafeActivityForResult(intent: Intent, requestCode: Int) {
    if (checkNotNull()) {
        try {
            startActivityForResult(intent, requestCode)
        } catch (e: Throwable) {
            printStackTrace { e }
        }
    }
}
