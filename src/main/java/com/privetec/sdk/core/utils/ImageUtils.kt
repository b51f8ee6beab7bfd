/*
 * Turns screens, local files and remote images into Bitmaps, and writes a Bitmap into the shared
 * image store as a PNG. The screenshot flow uses PixelCopy on API 26 and above and otherwise falls
 * back to the synchronous drawing-cache overload below. File decoding goes through okio and
 * BitmapFactory, and URL decoding goes through the networking service. The only state shared
 * between the methods is the TAG used for logging.
 */
package com.privetec.sdk.core.utils

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.PixelCopy
import com.privetec.sdk.combo.utils.LogUtils
import com.privetec.sdk.combo.utils.printStackTrace
import com.privetec.sdk.core.networking.ApiClient
import com.privetec.sdk.core.networking.isSuccess
import com.privetec.sdk.core.networking.service.ApiService
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import okio.buffer
import okio.source

object ImageUtils {
    private const val TAG = "ImageUtils# "

    /**
     * 回收Bitmap
     */
    fun recycleBitmap(bitmap: Bitmap?) {
        // A null or already recycled bitmap returns at once, so a second call on the same bitmap
        // does nothing.
        if (bitmap == null || bitmap.isRecycled) {
            return
        }
        try {
            bitmap.recycle()
        } catch (e: Exception) {
            printStackTrace { e }
        }
    }

    /**
     * Every path sends exactly one value, a Bitmap or null, and then closes the channel, so a
     * collector receives a single item.
     */
    fun screenshot(
        activity: Activity,
        config: Bitmap.Config = Bitmap.Config.ARGB_8888
    ) = callbackFlow {
        // If the activity check fails, null is sent and the channel is closed before returning, so
        // awaitClose is never reached on this path.
        if (!activity.checkNotNull()) {
            trySend(null)
            close()
            return@callbackFlow
        }
        val window = activity.window
        // The capture area is the whole decor view from its origin, so a 1080x2340 decor view
        // gives a 1080x2340 bitmap in the requested config.
        val rect = window.decorView.run { Rect(0, 0, width, height) }
        if (PlatformUtils.is26OrHigher()) {
            val bitmap = Bitmap.createBitmap(rect.width(), rect.height(), config)
            LogUtils.debug({ TAG }, { "screenshot PixelCopy bitmap $bitmap" })
            // PixelCopy fills the preallocated bitmap asynchronously. Its callback runs on a
            // main-looper Handler, and that is where the result is sent and the flow is closed.
            PixelCopy.request(window, rect, bitmap, { copyResult ->
                LogUtils.debug({ TAG }, { "screenshot PixelCopy copyResult isSuccess ${copyResult == PixelCopy.SUCCESS}" })
                if (copyResult == PixelCopy.SUCCESS) {
                    trySend(bitmap)
                } else {
                    // 可以做一些失败后的处理
                    LogUtils.debug({ TAG }, { "screenshot PixelCopy copyResult onFailure $copyResult" })
                    trySend(null)
                }
                close()
            }, Handler(Looper.getMainLooper()))
        } else {
            // The drawing-cache overload runs in the collector's context, and the nullable bitmap
            // it returns is passed on as it is.
            val bitmap = screenshot(activity)
            if (bitmap == null) {
                trySend(null)
            } else {
                trySend(bitmap)
            }
            close()
        }

        // callbackFlow needs awaitClose to stay open until the PixelCopy callback has sent its
        // result. Without it, the block returns before the callback and the flow fails. Each path
        // closes the flow after its single result, so a full collection ends normally.
        awaitClose {
            LogUtils.debug({ TAG }, { "wait screenshot" })
        }
    }

    /**
     * 截图
     * @param activity
     * @return bitmap
     */
    internal fun screenshot(activity: Activity): Bitmap? {
        // This stays null if any step below throws, so both a failure and an empty cache give
        // null.
        var result: Bitmap? = null
        try {
            val decorView = activity.window.decorView
            // The drawing cache has to be enabled and built before drawingCache returns the
            // rendered view. A null cache returns null right away.
            decorView.isDrawingCacheEnabled = true
            decorView.buildDrawingCache()
            val bitmap = decorView.drawingCache ?: return null
            val frame = Rect()
            decorView.getWindowVisibleDisplayFrame(frame)
            val display = activity.windowManager.defaultDisplay
            val width: Int = display.width
            val height: Int = display.height
            // The top of the visible frame is taken as the status bar height. With a 1080x2400
            // display and frame.top 80, the result is 1080x2320, cut from y=80.
            val statusBarHeight: Int = frame.top
            result = Bitmap.createBitmap(bitmap, 0, statusBarHeight, width, height - statusBarHeight)
            LogUtils.debug({ TAG }, { "screenshot bitmap isNull ${result == null}" })
            decorView.isDrawingCacheEnabled = false
            decorView.destroyDrawingCache()
        } catch (e: Exception) {
            printStackTrace { e }
        }
        return result
    }

    /**
     * 通过图片的本地地址转换成Bitmap
     *
     * @param imagePath
     */
    fun toBitmapByLocal(imagePath: String): Bitmap? {
        return toBitmap(File(imagePath))
    }

    /**
     * 通过图片的本地文件转换成Bitmap
     */
    fun toBitmap(imageFile: File): Bitmap? {
        // An invalid file returns null without any attempt to decode it.
        if (!FileUtils.isFileValid(imageFile)) {
            LogUtils.debug({ TAG }, { LOG_FILE_NO_VALID })
            return null
        }
        var bitmap: Bitmap? = null
        try {
            val source = imageFile.source().buffer()
            // decodeStream returns null for data it cannot decode, so a null result can mean an
            // invalid file, a decode failure or an exception.
            bitmap = BitmapFactory.decodeStream(source.inputStream())
            FileUtils.close(source)
        } catch (e: IOException) {
            printStackTrace { e }
        } catch (e: Exception) {
            printStackTrace { e }
        }
        return bitmap
    }

    /**
     * A new service is created on each call. A non-success response or a missing body returns null
     * without the error log, and only an exception reaches that log.
     */
    suspend fun toBitmap(imageUrl: String): Bitmap? {
        val service = ApiClient.createService(ApiService::class.java)
        try {
            val response = service.fetchImage(imageUrl)
            return if (response.isSuccess()) {
                // use closes the body stream once decoding finishes.
                response.body()?.byteStream()?.use { inputStream ->
                    BitmapFactory.decodeStream(inputStream)
                }
            } else {
                null
            }
        } catch (e: Exception) {
            printStackTrace { e }
        }
        LogUtils.error({ "image" }, { "Failed to fetch image: $imageUrl" })
        return null
    }

    /**
     * 通过bitmap生成uri
     */
    fun toUri(context: Context, bitmap: Bitmap, title: String = System.currentTimeMillis().toString()): Uri? {
        // A single timestamp fills both date columns in seconds, so 1_700_000_000_123 ms is stored
        // as 1_700_000_000.
        val currentTime = System.currentTimeMillis()
        val contentValues = ContentValues()
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, title)
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
        contentValues.put(MediaStore.MediaColumns.DATE_ADDED, currentTime / 1000)
        contentValues.put(MediaStore.MediaColumns.DATE_MODIFIED, currentTime / 1000)
        if (PlatformUtils.is29OrHigher()) {
            LogUtils.debug({ TAG }, { "Version-Q" })
            // On API 29 and above the entry stays pending while it is written and expires one day
            // later, at currentTime plus 86_400_000 ms, divided by 1000.
            contentValues.put(MediaStore.MediaColumns.DATE_EXPIRES, (currentTime + TimeUnit.DAYS.toMillis(1)) / 1000)
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, true)
        }
        val resolver = context.contentResolver
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
        try {
            // If insert returned null, the !! throws, the general catch logs it, and the method
            // returns that null uri.
            resolver.openOutputStream(uri!!).use { outputStream ->
                if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)) {
                } else {
                    LogUtils.debug({ TAG }, { "Failed to compress" })
                    // A failed compress is turned into an IOException so that it reaches the
                    // branch which deletes the row.
                    throw IOException("Failed to compress")
                }
            }
            // Clearing first means the update changes only IS_PENDING, which marks the finished
            // image as no longer pending.
            contentValues.clear()
            if (PlatformUtils.is29OrHigher()) {
                contentValues.put(MediaStore.MediaColumns.IS_PENDING, false)
                resolver.update(uri, contentValues, null, null)
            }
        } catch (e: IOException) {
            // Removes the inserted row when writing fails, so no empty image entry is left behind,
            // and returns no uri for it.
            resolver.delete(uri!!, null, null)
            printStackTrace { e }
            return null
        } catch (e: Exception) {
            // Any other exception is only logged, and the inserted uri is still returned.
            printStackTrace { e }
        }
        return uri
    }

}
