/*
 * Holds one announcement's text fields, format, language and Int publish time.
 */
package com.privetec.sdk.api.model

data class Announcement(
    val id: String,
    val title: String,
    val subtitle: String,
    val content: String,
    val format: String,
    val lang: String,
    val publishedAt: Int
)
