package com.privetec.sdk.combo.manager

/**
 * Text of a message, ad info or error as AdsManager writes it into its logs; "null" for null.
 */
internal fun Any?.toLoggingString(): String = toString()
