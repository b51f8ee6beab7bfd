/*
 * Declares a source-only annotation holding a version string, absent at runtime.
 */
package com.privetec.sdk.api.utils

@Retention(AnnotationRetention.SOURCE)
annotation class ComboSDKSupportVersion(val version: String)
