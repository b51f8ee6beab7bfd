/*
 * Extension functions that turn strings, files, bitmaps and an activity into bitmaps or Uris. Most
 * of them hand the work to ImageUtils; only the Uri parsing and the Uri-to-file conversions are
 * done here.
 */
package com.privetec.sdk.core.utils

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri

import java.io.File

import kotlinx.coroutines.flow.firstOrNull

suspend fun String.toBitmap(): Bitmap? {
    return ImageUtils.toBitmap(this)
}
fun String.toBitmapByLocal(): Bitmap? {
    return ImageUtils.toBitmapByLocal(this)
}
fun File.toBitmap(): Bitmap? {
    return ImageUtils.toBitmap(this)
}
suspend fun Activity.screenshot(): Bitmap? {
    // ImageUtils.screenshot returns a flow, and only its first value is taken; null comes back if
    // the flow ends without emitting.
    return ImageUtils.screenshot(this, Bitmap.Config.ARGB_8888).firstOrNull()
}

fun String.toUri(): Uri{
    return Uri.parse(this)
}

fun File.toUri(): Uri{
    return Uri.fromFile(this)
}

/**
 * The default title is the current time in milliseconds as a string, read fresh on each call that
 * omits it.
 */
fun Bitmap.toUri(context: Context, title: String = System.currentTimeMillis().toString()): Uri? {
    return ImageUtils.toUri(context, this, title)
}

/**
 * Both a non-file scheme, such as content, and a null path end in IllegalArgumentException, since
 * require throws that type too.
 */
fun Uri.toFile(): File {
    require(scheme == ContentResolver.SCHEME_FILE) {
        "Uri lacks 'file' scheme: $this"
    }
    val path = this.path?: throw IllegalArgumentException("Uri path is null: $this")
    return File(path)
}
