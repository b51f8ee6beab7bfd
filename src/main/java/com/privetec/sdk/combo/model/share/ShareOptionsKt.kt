/*
 * Validity checks on share options: text and media URLs need only be non-blank.
 */
@file:JvmName("ShareOptionsKt")

package com.privetec.sdk.combo.model.share

import java.net.URL

fun TextShareOptions.isContentsValid(): Boolean {
    return text.isNotBlank()
}

fun LinkShareOptions.isLinkUrlValid(): Boolean {
    return try {
        // Fails for a URL without a scheme, such as example.com.
        URL(linkUrl).toURI()
        true
    } catch (e: Exception) {
        false
    }
}

fun ImageShareOptions.isImageUrlValid(): Boolean {
    return imageUrl.isNotBlank()
}

fun VideoShareOptions.isVideoUrlValid(): Boolean {
    return videoUrl.isNotBlank()
}
