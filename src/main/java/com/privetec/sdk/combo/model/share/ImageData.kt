/*
 * Pairs an Android Bitmap with a string naming its MIME type.
 */
package com.privetec.sdk.combo.model.share

import android.graphics.Bitmap

data class ImageData(
    val bitmap: Bitmap,
    val mimeType: String
)
