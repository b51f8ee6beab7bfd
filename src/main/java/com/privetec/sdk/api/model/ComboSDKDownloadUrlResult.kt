/*
 * Wraps the single download URL string that a request returns.
 */
package com.privetec.sdk.api.model

data class ComboSDKDownloadUrlResult(
    val downloadUrl: String
)
