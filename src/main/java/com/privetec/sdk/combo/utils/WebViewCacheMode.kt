/*
 * Declares an empty annotation with SOURCE retention, so it never reaches compiled classes or
 * runtime reflection.
 */
package com.privetec.sdk.combo.utils

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
annotation class WebViewCacheMode
