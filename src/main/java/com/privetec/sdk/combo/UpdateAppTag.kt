/*
 * Another constant tag supplier whose invocation returns the same fixed string each time.
 */
package com.privetec.sdk.combo

internal object UpdateAppTag : () -> String by { "Combo#" }
