/*
 * Keeps one process-wide application context. setContext stores it, and autoContext stays null
 * until then. autoContext can be read from outside but not set.
 */
package com.privetec.sdk.core.utils

import android.content.Context

/**
 * Holds the application context set while the application attaches, for code that has no
 * context of its own.
 */
object ApplicationContextProvider {

    var autoContext: Context? = null
        private set

    /**
     * Keeps the application context when there is one, so no activity is held.
     */
    fun setContext(context: Context) {
        autoContext = context.applicationContext ?: context
    }
}
