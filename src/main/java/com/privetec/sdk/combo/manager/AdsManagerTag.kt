/*
 * Declares a file-private tag constant, so no other file can reference it.
 */
package com.privetec.sdk.combo.manager

private const val TAG = "AdsManager"
