/*
 * Marker subtype of Interceptor that adds no members of its own.
 */
package com.privetec.sdk.core.networking.interceptor

import okhttp3.Interceptor

interface NetworkInterceptor: Interceptor
