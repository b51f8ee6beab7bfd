/*
 * Holds a lambda that returns "onQuit" followed by one trailing space on every call.
 */
package com.privetec.sdk.combo

internal val onQuitMessage: () -> String = { "onQuit " }
