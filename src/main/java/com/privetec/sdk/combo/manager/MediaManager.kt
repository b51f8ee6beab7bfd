/*
 * Turns image and video URLs into local cache files and saves images into the device photo
 * gallery. Cached files live under the external cache directory as
 * "combo/<yyyy-MM-dd>/<sha256-of-url>.<ext>", and a JSON index file maps each hash to its relative
 * path. The index is loaded once into the shared cacheIndex map and changed under indexLock.
 * Gallery saves start in saveImageToPhotos: on API 28 and below without storage permission, the
 * request is parked in pendingSaveRequest until onPermissionResult resumes it. fetchImageAndSave
 * then fetches on an IO coroutine and performSave writes through MediaStore or a direct file.
 * scheduleCacheCleanup later deletes every date bucket except today's and rebuilds the index from
 * today's files.
 */
package com.privetec.sdk.combo.manager

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import com.privetec.sdk.combo.Combo
import com.privetec.sdk.combo.model.error.InternalError
import com.privetec.sdk.combo.model.error.cause.NetWorkError
import com.privetec.sdk.combo.model.share.ImageData
import com.privetec.sdk.combo.networking.ComboClient
import com.privetec.sdk.combo.utils.LogUtils
import com.privetec.sdk.combo.view.web.JSErrorResponse
import com.privetec.sdk.core.networking.ApiClient
import com.privetec.sdk.core.networking.service.ApiService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.io.File
import java.io.FileOutputStream
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A Kotlin object is a process-wide singleton, so the in-memory index and the pending permission
 * request are shared by every caller.
 */
object MediaManager {

    private const val tag = "MediaManager"

    // 缓存目录名称
    private const val CACHE_DIR_NAME = "combo"

    // 索引文件名
    private const val CACHE_INDEX_FILE = "media_cache_index.json"

    // 日期格式
    private const val DATE_FORMAT = "yyyy-MM-dd"

    // 启动后延迟执行清理的时间（毫秒）
    private const val CACHE_CLEANUP_DELAY_MS = 5000L

    /**
     * Null until the first loadCacheIndex call. After that it holds one mutable map that
     * addCacheEntry edits in place, and cleanupCacheInternal replaces it with a freshly rebuilt
     * map.
     */
    private var cacheIndex: MutableMap<String, String>? = null

    // 索引锁
    private val indexLock = Any()

    /**
     * The errorCode string equals the constant name and goes to JS unchanged; the userMessage text
     * is passed along as the user-facing message.
     */
    enum class SaveImageError(val errorCode: String, val userMessage: String) {

        INVALID_ARGS("INVALID_ARGS", "无效的参数:image_url"),
        PERMISSION_DENIED("PERMISSION_DENIED", "未获得相册访问权限，请在系统设置中开启后重试"),
        NETWORK_ERROR("NETWORK_ERROR", "网络异常，请检查网络后重试"),
        UNKNOWN_ERROR("UNKNOWN_ERROR", "未知错误");

        // Wraps this error into the response handed to callbacks; developerMessage defaults to
        // null when the caller has no extra detail.
        fun toJSErrorResponse(developerMessage: String? = null): JSErrorResponse {
            return JSErrorResponse(errorCode, userMessage, developerMessage)
        }
    }

    /**
     * Holds one save that is waiting for the storage permission dialog. A later request before the
     * result arrives overwrites it, so only the most recent callback gets answered.
     */
    private data class PendingSaveRequest(
        val imageUrl: String,
        val callback: (JSErrorResponse) -> Unit
    )

    // Result type for fetchImageData()
    internal sealed class FetchImageResult {
        /**
         * Internal result of fetchImageData: either a decoded bitmap with its MIME type, or a
         * SaveImageError plus optional detail for the callback.
         */
        data class Success(val imageData: ImageData) : FetchImageResult()
        data class Error(val error: SaveImageError, val developerMessage: String?) : FetchImageResult()
    }

    // 媒体类型枚举
    enum class MediaType {
        IMAGE,  // 图片类型，Data URL 会被解码后保存
        VIDEO   // 视频类型，Data URL 不支持
    }

    // 转换结果密封类
    sealed class ConvertResult {
        /**
         * filePath is an absolute path, while the index stores the date-relative form; Error
         * reuses the SaveImageError codes.
         */
        data class Success(val filePath: String) : ConvertResult()
        data class Error(val error: SaveImageError, val developerMessage: String?) : ConvertResult()
    }

    // Pending save request for permission flow
    private var pendingSaveRequest: PendingSaveRequest? = null

    // MARK: - Cache Management

    /**
     * 获取缓存目录
     */
    private fun getCacheDirectory(context: Context): File? {
        // externalCacheDir can be null when external storage is unavailable. Every cache helper
        // then returns null or does nothing.
        val externalCacheDir = context.externalCacheDir
        if (externalCacheDir == null) {
            LogUtils.error(tag, "getCacheDirectory: externalCacheDir is null")
            return null
        }
        // Only builds the File; the directory itself is created by getTodayBucketDirectory (mkdirs
        // creates parents) or by saveCacheIndex.
        return File(externalCacheDir, CACHE_DIR_NAME)
    }

    /**
     * 获取今日时间桶目录
     */
    private fun getTodayBucketDirectory(context: Context): File? {
        val cacheDir = getCacheDirectory(context) ?: return null
        // The bucket name must use the same DATE_FORMAT as getTodayDateString, because cleanup
        // keeps exactly the folder whose name equals that string.
        val dateString = SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).format(Date())
        val bucketDir = File(cacheDir, dateString)
        if (!bucketDir.exists()) {
            // The mkdirs result is ignored; if creation fails, the error surfaces later when a
            // file is written into the bucket.
            bucketDir.mkdirs()
        }
        return bucketDir
    }

    /**
     * 获取今日日期字符串
     */
    private fun getTodayDateString(): String {
        // Used for index values and the cleanup comparison, so it has to produce the same text as
        // the bucket folder name.
        return SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).format(Date())
    }

    /**
     * URL 转 Hash（SHA-256）
     */
    private fun urlToHash(url: String): String {
        // SHA-256 gives a 32-byte digest for the whole URL string, so the same URL always maps to
        // the same cache file name; data URLs are hashed including their payload.
        val digest = MessageDigest.getInstance("SHA-256")
        val hashBytes = digest.digest(url.toByteArray())
        // Each byte becomes exactly two lowercase hex digits, negative bytes included, so the key
        // is always 64 characters long.
        return hashBytes.joinToString("") { "%02x".format(it) }
    }

    /**
     * 视频 URL → 扩展名，白名单校验，无法识别返回 "mp4"
     */
    private fun urlToVideoExtension(url: String): String {
        // Example: ".../clip.MOV" yields "mov", but ".../a.mp4?t=1" yields "mp4?t=1", which is not
        // in the set and falls back to "mp4".
        val VIDEO_EXT_WHITELIST = setOf("mp4", "mov", "webm", "avi", "3gp", "mkv")
        // The "" default covers URLs with no dot at all, which then also fall back to "mp4".
        val ext = url.substringAfterLast('.', "").lowercase()
        return if (ext in VIDEO_EXT_WHITELIST) ext else "mp4"
    }

    /**
     * 获取索引文件路径
     */
    private fun getIndexFile(context: Context): File? {
        val cacheDir = getCacheDirectory(context) ?: return null
        return File(cacheDir, CACHE_INDEX_FILE)
    }

    /**
     * 加载索引（带缓存），返回内存 Map<String, String>
     */
    private fun loadCacheIndex(context: Context): MutableMap<String, String> {
        synchronized(indexLock) {
            // After the first load, every call returns the same mutable instance without touching
            // the disk.
            cacheIndex?.let { return it }

            val indexFile = getIndexFile(context)
            val idx = mutableMapOf<String, String>()

            // A missing file gives an empty index. On a parse error, entries read before the
            // failure are kept and the error is only logged.
            if (indexFile != null && indexFile.exists()) {
                try {
                    val json = indexFile.readText()
                    val indexJson = JSONObject(json)
                    val keys = indexJson.keys()
                    while (keys.hasNext()) {
                        val key = keys.next()
                        val fileName = indexJson.getString(key)
                        idx[key] = fileName
                    }
                    LogUtils.debug(tag, "loadCacheIndex: loaded ${idx.size} entries")
                } catch (e: Exception) {
                    LogUtils.error(tag, "loadCacheIndex error: $e")
                }
            }

            // The result is memoized even when empty or partial, so the disk is not reread until
            // cleanup replaces cacheIndex.
            cacheIndex = idx
            return idx
        }
    }

    /**
     * 保存索引
     */
    private fun saveCacheIndex(context: Context, index: Map<String, String>) {
        // addCacheEntry already holds indexLock when it calls this; JVM monitors are reentrant, so
        // the nested lock does not deadlock.
        synchronized(indexLock) {
            val indexFile = getIndexFile(context)
            if (indexFile == null) {
                LogUtils.error(tag, "saveCacheIndex: index file path is null")
                return
            }

            // 确保父目录存在
            val parentDir = indexFile.parentFile
            // The combo folder may not exist yet if nothing has been cached since cleanup or
            // install.
            if (parentDir != null && !parentDir.exists()) {
                parentDir.mkdirs()
            }

            try {
                val indexJson = JSONObject()
                for ((key, value) in index) {
                    indexJson.put(key, value)
                }
                // Rewrites the whole file from the full map on each call. A write failure is only
                // logged, and the in-memory entry stays usable until the process ends.
                indexFile.writeText(indexJson.toString())
                LogUtils.debug(tag, "saveCacheIndex: saved ${index.size} entries")
            } catch (e: Exception) {
                LogUtils.error(tag, "saveCacheIndex error: $e")
            }
        }
    }

    /**
     * 重建索引
     * 扫描今日目录下所有文件，用文件名（去扩展名）作 key，"日期目录/文件名" 作 value
     */
    private fun rebuildCacheIndex(context: Context): MutableMap<String, String> {
        // Only today's bucket is scanned, so entries for any other date disappear; cleanup calls
        // this after deleting those older buckets.
        val newIndex = mutableMapOf<String, String>()
        // getTodayBucketDirectory creates the folder, so the exists check below only fails when
        // the directory could not be created or external storage is missing.
        val bucketDir = getTodayBucketDirectory(context)

        if (bucketDir == null || !bucketDir.exists()) {
            LogUtils.debug(tag, "rebuildCacheIndex: today bucket not exists")
            return newIndex
        }

        try {
            val todayStr = getTodayDateString()
            bucketDir.listFiles()?.forEach { file ->
                if (file.isFile) {
                    val fileName = file.name
                    val dotIndex = fileName.lastIndexOf('.')
                    // dotIndex > 0 skips names without an extension and names that start with a
                    // dot. Example: "ab12.png" gives key "ab12" and value "<today>/ab12.png".
                    if (dotIndex > 0) {
                        val hash = fileName.substring(0, dotIndex)
                        // value 为 "日期目录/文件名"（相对路径）
                        newIndex[hash] = "$todayStr/$fileName"
                    }
                }
            }
            LogUtils.debug(tag, "rebuildCacheIndex: rebuilt ${newIndex.size} entries")
        } catch (e: Exception) {
            LogUtils.error(tag, "rebuildCacheIndex error: $e")
        }

        return newIndex
    }

    /**
     * 查找缓存文件
     * 同步 hash 查找，文件存在则返回路径
     */
    private fun findCachedFile(context: Context, urlHash: String): String? {
        // Works in two steps, an index lookup and then a check that the file exists. A stale entry
        // returns null but stays in the index until a later addCacheEntry overwrites it.
        val index = loadCacheIndex(context)
        val relativePath = index[urlHash] ?: return null
        val cacheDir = getCacheDirectory(context) ?: return null
        // The stored relative path is resolved against the combo folder, not against today's
        // bucket, so hits from earlier days still resolve before cleanup runs.
        val file = File(cacheDir, relativePath)
        return if (file.exists()) {
            LogUtils.debug(tag, "findCachedFile: cache hit for $urlHash")
            file.absolutePath
        } else {
            LogUtils.warn(tag, "findCachedFile: cache file missing for $urlHash")
            null
        }
    }

    /**
     * 追加缓存条目
     */
    private fun addCacheEntry(context: Context, urlHash: String, filePath: String) {
        // The read-modify-write runs under one lock, so two concurrent additions cannot overwrite
        // each other's entry in the saved file.
        synchronized(indexLock) {
            val idx = loadCacheIndex(context)
            // A repeated hash replaces the previous path, so the newest file for a URL wins.
            idx[urlHash] = filePath
            saveCacheIndex(context, idx)
            LogUtils.debug(tag, "addCacheEntry: added $urlHash -> $filePath")
        }
    }

    // MARK: - Image Fetching

    /**
     * MIME 类型 → 扩展名
     */
    private fun mimeTypeToImageExtension(mimeType: String): String {
        // The extension must match the format mimeTypeToCompressFormat picks for the same MIME.
        // GIF, BMP and unknown types are encoded as PNG, so they get "png"; "IMAGE/JPEG" is
        // lowercased first and maps to "jpg".
        return when (mimeType.lowercase()) {
            "image/jpeg" -> "jpg"
            "image/png" -> "png"
            "image/webp" -> "webp"
            "image/gif" -> "png" // written as PNG by mimeTypeToCompressFormat
            "image/bmp" -> "png"
            else -> "png" // 默认回退
        }
    }

    /**
     * MIME 类型 → Bitmap.CompressFormat
     */
    private fun mimeTypeToCompressFormat(mimeType: String): Bitmap.CompressFormat {
        // WEBP_LOSSY exists from API 30; older releases use the plain WEBP constant. Quality 90
        // applies to JPEG and WebP, while PNG is lossless.
        return when (mimeType.lowercase()) {
            "image/jpeg" -> Bitmap.CompressFormat.JPEG
            "image/png" -> Bitmap.CompressFormat.PNG
            "image/webp" -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) Bitmap.CompressFormat.WEBP_LOSSY else Bitmap.CompressFormat.WEBP
            else -> Bitmap.CompressFormat.PNG
        }
    }

    /**
     * 校验 URL scheme（http://, https://, data:），不合法返回 JSErrorResponse；合法返回 null
     */
    private fun validateImageUrl(imageUrl: String): JSErrorResponse? {
        // Checks run in order: empty, then scheme, then a full decode of data URLs. A data URL is
        // therefore decoded once here and again when it is fetched.
        if (imageUrl.isEmpty()) {
            return SaveImageError.INVALID_ARGS.toJSErrorResponse(developerMessage = "image_url is null or empty")
        }
        if (!imageUrl.startsWith("http://") && !imageUrl.startsWith("https://") && !imageUrl.startsWith("data:")) {
            return SaveImageError.INVALID_ARGS.toJSErrorResponse(developerMessage = "URL must start with http://, https://, or data:")
        }
        // 如果是 data: URL，提前校验格式是否合法
        if (imageUrl.startsWith("data:") && parseDataUrl(imageUrl) == null) {
            return SaveImageError.INVALID_ARGS.toJSErrorResponse(developerMessage = "Invalid data URL format")
        }
        return null
    }

    /**
     * 解析 data: URL
     *
     * 标准格式: data:[MIME];base64,[数据]   → 返回 ImageData(bitmap, mimeType)
     *
     * 禁止 SVG（image/svg+xml）、非 image/ MIME、缺少 base64 标记
     */
    private fun parseDataUrl(dataUrl: String): ImageData? {
        return try {
            // 找到第一个逗号的位置
            val commaIdx = dataUrl.indexOf(',')
            // Without a comma there is no header/payload split, so the URL is rejected.
            if (commaIdx == -1) {
                LogUtils.error(tag, "parseDataUrl: no comma found")
                return null
            }

            // 解析 "data:" 和 "," 之间的部分
            val meta = dataUrl.substring(5, commaIdx) // 跳过 "data:"
            val parts = meta.split(";")
            val mime = parts.getOrNull(0)?.trim() ?: ""

            // MIME 类型校验
            if (!mime.startsWith("image/")) {
                LogUtils.error(tag, "parseDataUrl: invalid MIME type: $mime")
                return null
            }
            if (mime == "image/svg+xml") {
                LogUtils.error(tag, "parseDataUrl: SVG not supported")
                return null
            }

            // 必须包含 base64 标记
            val isBase64 = parts.any { it.trim() == "base64" }
            if (!isBase64) {
                LogUtils.error(tag, "parseDataUrl: missing base64 encoding")
                return null
            }

            // 解码 base64 并生成 Bitmap
            val base64Data = dataUrl.substring(commaIdx + 1)
            // Base64.DEFAULT accepts line breaks in the payload. Illegal characters throw
            // IllegalArgumentException, which the outer catch turns into null.
            val bytes = Base64.decode(base64Data, Base64.DEFAULT)
            // decodeByteArray returns null for bytes that are not a decodable image, which also
            // yields null from this function.
            val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            if (bitmap == null) {
                null
            } else {
                // The MIME type comes from the URL header, not from the bytes, and later decides
                // the output format and extension.
                ImageData(bitmap = bitmap, mimeType = mime)
            }
        } catch (e: Exception) {
            LogUtils.error(tag, "parseDataUrl error: $e")
            null
        }
    }

    // 视频下载：写入今日时间桶
        private suspend fun downloadVideoToBucket(context: Context, url: String, urlHash: String): String? {
            // Returns the absolute path of the finished file or null; every exception, including a
            // rethrown streaming error, ends in the outer catch.
            return try {
                val bucketDir = getTodayBucketDirectory(context) ?: run {
                    LogUtils.error(tag, "downloadVideoToBucket: bucket directory not available")
                    return null
                }
                val ext = urlToVideoExtension(url)
                // Same URL on the same day gives the same name, so a repeated download overwrites
                // the earlier file.
                val fileName = "$urlHash.$ext"
                val targetFile = File(bucketDir, fileName)

                val api = ApiClient.createService(ApiService::class.java)
                val response = api.fetchVideo(url)
                // A non-success status returns before the target file is opened, so no empty file
                // is left behind.
                if (!response.isSuccessful) {
                    LogUtils.error(tag, "downloadVideoToBucket failed: ${response.code()}")
                    return null
                }
                try {
                    response.body()?.byteStream()?.use { input ->
                        targetFile.outputStream().use { output ->
                            input.copyTo(output)
                        }
                    } ?: return null
                } catch (e: Exception) {
                    targetFile.delete()
                    throw e
                }
                // Registered only after the copy has finished; an exception while streaming deletes
                // the partial file, skips registration and returns null. A response without a body
                // returns null too.
                addCacheEntry(context, urlHash, "${getTodayDateString()}/$fileName")
                // The caller gets an absolute path, while the index keeps the "date/name" relative
                // form.
                targetFile.absolutePath
            } catch (e: Exception) {
                LogUtils.error(tag, "downloadVideoToBucket error: $e")
                null
            }
        }


    /**
     * 下载网络图片
     */
    private suspend fun downloadImage(url: String): FetchImageResult {
        // An InternalError whose cause is a NetWorkError maps to NETWORK_ERROR with that
        // description. Any other InternalError also maps to NETWORK_ERROR, and every other
        // exception becomes UNKNOWN_ERROR.
        return try {
            val imageData = ComboClient.fetchImage(url)
            FetchImageResult.Success(imageData)
        } catch (e: InternalError) {
            // The cause may be null or a different type; the safe cast then gives null and the
            // message falls back to e.message.
            val cause = e.cause as? NetWorkError
            LogUtils.error(tag, "downloadImage error: $e")
            FetchImageResult.Error(
                SaveImageError.NETWORK_ERROR,
                developerMessage = cause?.description ?: e.message
            )
        } catch (e: Exception) {
            LogUtils.error(tag, "downloadImage unknown error: $e")
            FetchImageResult.Error(SaveImageError.UNKNOWN_ERROR, developerMessage = e.message)
        }
    }

    /**
     * 获取图片（共享核心），返回 ImageData 或错误
     */
    internal suspend fun fetchImageData(imageUrl: String): FetchImageResult {
        // Data URLs are decoded locally with no network call. Every other string goes to
        // downloadImage, because this method does not check the scheme itself.
        return when {
            imageUrl.startsWith("data:") -> {
                // data: URL — 解析为 Bitmap，由调用方决定保存格式
                val imageData = parseDataUrl(imageUrl)
                if (imageData != null) {
                    FetchImageResult.Success(imageData)
                } else {
                    // Decode failure is reported as bad input, not as a storage or network error.
                    FetchImageResult.Error(SaveImageError.INVALID_ARGS, developerMessage = "Failed to decode base64 data")
                }
            }
            else -> {
                downloadImage(imageUrl)
            }
        }
    }

    /**
     * 图片+视频 → 本地文件路径（独立链路，不混入图片逻辑）
     * data: 图片直接存入时间桶，返回文件路径；视频 data: 返回不支持
     */
    suspend fun convertToLocalFile(
        context: Context,
        url: String,
        mediaType: MediaType
    ): ConvertResult {
        // Public entry for getting a local path. It dispatches on the URL prefix, and any other
        // scheme returns INVALID_ARGS without touching the disk.
        return when {
            url.startsWith("data:") -> {
                // data URL：独立链路，不混入图片逻辑
                convertDataUrlToLocalFile(context, url, mediaType)
            }
            url.startsWith("http://") || url.startsWith("https://") -> {
                // 网络 URL
                convertNetworkUrlToLocalFile(context, url, mediaType)
            }
            else -> {
                ConvertResult.Error(SaveImageError.INVALID_ARGS, developerMessage = "URL must start with http://, https://, or data:")
            }
        }
    }

    /**
     * data URL 处理 — 独立链路
     */
    private suspend fun convertDataUrlToLocalFile(
        context: Context,
        dataUrl: String,
        mediaType: MediaType
    ): ConvertResult {
        // data 视频：不支持，返回错误
        if (mediaType == MediaType.VIDEO) {
            // VIDEO is refused before any hashing or disk access. For IMAGE the flow is a cache
            // lookup by the hash of the whole data URL, then a decode, then a save, so a repeated
            // inline image is served from cache without decoding.
            return ConvertResult.Error(SaveImageError.INVALID_ARGS, developerMessage = "Data URL is not supported for VIDEO type")
        }

        // data 图片：独立链路，不走图片逻辑
        val urlHash = urlToHash(dataUrl)

        // 先检查缓存
        findCachedFile(context, urlHash)?.let { return ConvertResult.Success(it) }

        // 解析 data URL
        val imageData = parseDataUrl(dataUrl)
            ?: return ConvertResult.Error(SaveImageError.INVALID_ARGS, developerMessage = "Failed to decode base64 data")

        // 保存到时间桶（根据 MIME 类型决定格式和扩展名）
        val filePath = saveBitmapToBucket(context, imageData.bitmap, imageData.mimeType, urlHash)
            ?: return ConvertResult.Error(SaveImageError.UNKNOWN_ERROR, developerMessage = "Failed to save bitmap to cache")

        // Reached only when the cache missed and both the decode and the write succeeded.
        LogUtils.debug(tag, "convertDataUrlToLocalFile success: $filePath")
        return ConvertResult.Success(filePath)
    }

    /**
     * 网络图片/视频 → 本地文件路径
     */
    private suspend fun convertNetworkUrlToLocalFile(
        context: Context,
        url: String,
        mediaType: MediaType
    ): ConvertResult {
        // The hash covers the full URL string including any query, so URLs that differ only in
        // query parameters get separate cache files.
        val urlHash = urlToHash(url)

        // 先检查缓存
        findCachedFile(context, urlHash)?.let { return ConvertResult.Success(it) }

        return try {
            when (mediaType) {
                // ComboClient.fetchImage throws on failure, and the catch blocks below map that to
                // an error result; a local write failure instead returns UNKNOWN_ERROR.
                MediaType.IMAGE -> {
                    // 网络图片：下载后保存到时间桶，返回文件路径
                    val imageData = ComboClient.fetchImage(url)
                    val filePath = saveBitmapToBucket(context, imageData.bitmap, imageData.mimeType, urlHash)
                        ?: return ConvertResult.Error(SaveImageError.UNKNOWN_ERROR, developerMessage = "Failed to save image to cache")

                    LogUtils.debug(tag, "convertNetworkUrlToLocalFile image success: $filePath")
                    ConvertResult.Success(filePath)
                }
                // downloadVideoToBucket catches its own errors and returns null, so HTTP, stream
                // and disk failures all surface here as NETWORK_ERROR.
                MediaType.VIDEO -> {
                    // 网络视频：流式下载到时间桶
                    val filePath = downloadVideoToBucket(context, url, urlHash)
                        ?: return ConvertResult.Error(SaveImageError.NETWORK_ERROR, developerMessage = "Failed to download video")

                    LogUtils.debug(tag, "convertNetworkUrlToLocalFile video success: $filePath")
                    ConvertResult.Success(filePath)
                }
            }
        } catch (e: InternalError) {
            // Same mapping as downloadImage: NetWorkError detail when present, otherwise the
            // exception message.
            val cause = e.cause as? NetWorkError
            LogUtils.error(tag, "convertNetworkUrlToLocalFile error: $e")
            ConvertResult.Error(SaveImageError.NETWORK_ERROR, developerMessage = cause?.description ?: e.message)
        } catch (e: Exception) {
            LogUtils.error(tag, "convertNetworkUrlToLocalFile unknown error: $e")
            ConvertResult.Error(SaveImageError.UNKNOWN_ERROR, developerMessage = e.message)
        }
    }

    /**
     * 将 Bitmap 保存到时间桶，返回文件路径（用于本地缓存链路）
     */
    private fun saveBitmapToBucket(context: Context, bitmap: Bitmap, mimeType: String, urlHash: String): String? {
        // No bucket directory means no external cache is available, so nothing is written or
        // indexed.
        val bucketDir = getTodayBucketDirectory(context) ?: run {
            LogUtils.error(tag, "saveBitmapToBucket: bucket directory not available")
            return null
        }
        val ext = mimeTypeToImageExtension(mimeType)
        // Example: MIME "image/gif" gives "<hash>.png", and the bitmap is encoded as PNG.
        val fileName = "$urlHash.$ext"
        val cacheFile = File(bucketDir, fileName)

        return try {
            FileOutputStream(cacheFile).use { stream ->
                bitmap.compress(mimeTypeToCompressFormat(mimeType), 90, stream)
            }
            // 注册到缓存索引（值为相对路径：日期目录/文件名）
            addCacheEntry(context, urlHash, "${getTodayDateString()}/$fileName")
            // The file is registered in the index before this absolute path is returned;
            // findCachedFile resolves the relative value back to the same file.
            cacheFile.absolutePath
        } catch (e: Exception) {
            LogUtils.error(tag, "saveBitmapToBucket error: $e")
            null
        }
    }

    // MARK: - Photo Saving

    /**
     * 保存图片到系统相册，执行写入后通知
     */
    internal fun performSave(context: Context, imageData: ImageData, callback: (JSErrorResponse) -> Unit) {
        // When reached through fetchImageAndSave this runs on an IO thread, and the callback is
        // invoked on that thread, not on the main thread.
        val fileName = buildFileName(imageData.mimeType)

        // API 28 and below write a file directly, which needs the WRITE_EXTERNAL_STORAGE check
        // done in saveImageToPhotos. Newer versions insert through MediaStore, which needs no such
        // permission.
        val success = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            // Android 9 - 直写
            saveBitmapToPublicDirectory(context, imageData.bitmap, imageData.mimeType, fileName)
        } else {
            // Android 10+ - MediaStore
            saveBitmapViaMediaStore(context, imageData.bitmap, imageData.mimeType, fileName) != null
        }

        // The same callback receives both outcomes; the failure case carries UNKNOWN_ERROR with a
        // storage detail.
        if (success) {
            LogUtils.info(tag, "saveImageToPhotos success: $fileName")
            callback(JSErrorResponse("")) // 空错误表示成功
        } else {
            callback(SaveImageError.UNKNOWN_ERROR.toJSErrorResponse(developerMessage = "Failed to write image to storage"))
        }
    }

    /**
     * Android 10+ 使用 MediaStore 保存位图到相册
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    private fun saveBitmapViaMediaStore(context: Context, bitmap: Bitmap, mimeType: String, fileName: String): Uri? {
        // The row is inserted with IS_PENDING=1 so other apps do not see a half-written image, and
        // it is flipped to 0 after the write.
        val resolver = context.contentResolver
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
            // Types other than JPEG and WebP are written as PNG, so the row is typed as PNG too.
            put(MediaStore.Images.Media.MIME_TYPE, if (mimeTypeToCompressFormat(mimeType) == Bitmap.CompressFormat.PNG) "image/png" else mimeType)
            // Places the image in the top-level Pictures collection of shared storage.
            put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            put(MediaStore.Images.Media.IS_PENDING, 1)
        }

        // If the insert fails, no row exists, so there is nothing to clean up.
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return null

        try {
            val format = mimeTypeToCompressFormat(mimeType)
            resolver.openOutputStream(uri)?.use { stream ->
                bitmap.compress(format, 90, stream)
            }
            values.clear()
            values.put(MediaStore.Images.Media.IS_PENDING, 0)
            resolver.update(uri, values, null, null)
            return uri
        } catch (e: Exception) {
            // Removes the pending row on failure so no empty gallery entry remains.
            resolver.delete(uri, null, null)
            LogUtils.error(tag, "saveBitmapViaMediaStore error: $e")
            return null
        }
    }

    /**
     * Android 9 及以下直接保存到公共 Pictures 目录
     */
    private fun saveBitmapToPublicDirectory(context: Context, bitmap: Bitmap, mimeType: String, fileName: String): Boolean {
        // This public-directory API is only reached on API 28 and below, where direct file access
        // with the storage permission applies.
        val picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        if (!picturesDir.exists()) {
            picturesDir.mkdirs()
        }

        val file = File(picturesDir, fileName)

        return try {
            val format = mimeTypeToCompressFormat(mimeType)
            FileOutputStream(file).use { stream ->
                bitmap.compress(format, 90, stream)
            }
            // 通知系统媒体扫描器
            notifyMediaScanner(context, file)
            // Reports success only after the write finished and the scan broadcast was sent.
            true
        } catch (e: Exception) {
            LogUtils.error(tag, "saveBitmapToPublicDirectory error: $e")
            false
        }
    }

    /**
     * 通知系统媒体扫描器
     */
    private fun notifyMediaScanner(context: Context, file: File) {
        // Asks the media scanner to index the new file so it appears in the gallery on older
        // Android versions.
        val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).apply {
            data = Uri.fromFile(file)
        }
        context.sendBroadcast(intent)
    }

    // MARK: - Permission & Coordination

    /**
     * 检查 WRITE_EXTERNAL_STORAGE 权限是否已授予
     */
    private fun checkWriteStoragePermission(context: Context): Boolean {
        // Only consulted on the API 28-and-below path; newer versions skip the check entirely.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
            PackageManager.PERMISSION_GRANTED
    }

    /**
     * 生成文件名（游戏 ID + 时间戳 + 扩展名）
     */
    private fun buildFileName(mimeType: String): String {
        // The name has the form "<gameId>_web_<yyyyMMdd_HHmmss>.<ext>". Its extension table must
        // stay aligned with mimeTypeToCompressFormat, so GIF, BMP and unknown types end in ".png".
        val gameId = Combo.gameId
        val timestamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val ext = when (mimeType.lowercase()) {
            "image/jpeg" -> "jpg"
            "image/png" -> "png"
            "image/webp" -> "webp"
            "image/gif" -> "png" // written as PNG by mimeTypeToCompressFormat
            "image/bmp" -> "png"
            else -> "png"
        }
        return "${gameId}_web_$timestamp.$ext"
    }

    /**
     * 权限结果回调：授权后继续获取并保存，否则返回权限错误
     */
    fun onPermissionResult(activity: Activity, granted: Boolean) {
        // The slot is read and cleared first, so a request is answered at most once; with no
        // pending request the call does nothing.
        val request = pendingSaveRequest
        pendingSaveRequest = null

        // The URL was validated before it was parked, so it goes straight to fetching, with the
        // activity as the context.
        if (granted && request != null) {
            fetchImageAndSave(activity, request.imageUrl, request.callback)
        } else if (request != null) {
            request.callback(SaveImageError.PERMISSION_DENIED.toJSErrorResponse())
        }
    }

    /**
     * 权限申请与协调（API 29+ 直接保存，API ≤28 走权限流程）
     */
    fun saveImageToPhotos(
        activity: ComponentActivity,
        imageUrl: String,
        permissionLauncher: ActivityResultLauncher<String>?,
        callback: (JSErrorResponse) -> Unit
    ) {
        // 校验 URL
        val validationError = validateImageUrl(imageUrl)
        // Validation errors reach the callback synchronously on the caller's thread, before any
        // coroutine starts.
        if (validationError != null) {
            callback(validationError)
            return
        }

        // Android 10+：直接保存，无需权限
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            // Above API 28 MediaStore needs no storage permission, so no permission check is made.
            fetchImageAndSave(activity, imageUrl, callback)
        } else {
            // Android 9
            if (checkWriteStoragePermission(activity)) {
                // (a) 权限已授予：立即保存
                fetchImageAndSave(activity, imageUrl, callback)
            } else {
                // (b) 权限未授予：申请，缓存请求
                if (permissionLauncher != null) {
                    // The request must be stored before launching, because onPermissionResult
                    // reads this slot when the dialog result comes back.
                    pendingSaveRequest = PendingSaveRequest(imageUrl, callback)
                    permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                } else {
                    // Without a launcher there is no way to ask, so the caller gets
                    // PERMISSION_DENIED immediately.
                    callback(SaveImageError.PERMISSION_DENIED.toJSErrorResponse())
                }
            }
        }
    }

    /**
     * 共享获取+保存协程，协调 fetchImageData 和 performSave
     */
    private fun fetchImageAndSave(context: Context, imageUrl: String, callback: (JSErrorResponse) -> Unit) {
        // A new scope is created per call and is not tied to any lifecycle, so the passed context
        // stays referenced until the fetch and save finish.
        CoroutineScope(Dispatchers.IO).launch {
            when (val result = fetchImageData(imageUrl)) {
                is FetchImageResult.Success -> {
                    performSave(context, result.imageData, callback)
                }
                is FetchImageResult.Error -> {
                    // Passes the error code and developer detail from the fetch step unchanged.
                    callback(result.error.toJSErrorResponse(developerMessage = result.developerMessage))
                }
            }
        }
    }

    // MARK: - 清理调度

    /**
     * 启动清理调度
     */
    fun scheduleCacheCleanup(context: Context) {
        // Waits CACHE_CLEANUP_DELAY_MS (5000 ms) on an IO coroutine and then cleans up; nothing
        // cancels this job.
        CoroutineScope(Dispatchers.IO).launch {
            delay(CACHE_CLEANUP_DELAY_MS)
            cleanupCacheInternal(context)
        }
    }

    // MARK: - Cache Cleanup

    /**
     * 清理缓存 — 保留今日目录，删除所有旧日期目录，重建索引并保存
     */
    internal fun cleanupCacheInternal(context: Context) {
        // If the combo folder does not exist yet, there is nothing to delete and the index is left
        // as it is.
        val cacheDir = getCacheDirectory(context)
        if (cacheDir == null || !cacheDir.exists()) {
            LogUtils.debug(tag, "cleanupCacheInternal: cache directory not exists")
            return
        }

        val todayStr = getTodayDateString()

        try {
            var deletedCount = 0
            var freedBytes = 0L

            // Only directories are considered, so the index file and any loose files directly
            // under combo are left in place.
            cacheDir.listFiles()?.forEach { file ->
                if (file.isDirectory) {
                    // 保留今日目录，删除旧目录
                    if (file.name != todayStr && file.name != CACHE_INDEX_FILE) {
                        // 计算目录大小
                        file.listFiles()?.forEach { subFile ->
                            if (subFile.isFile) {
                                // Only files directly inside a bucket are counted, while
                                // deleteRecursively removes nested content too.
                                freedBytes += subFile.length()
                                deletedCount++
                            }
                        }
                        file.deleteRecursively()
                        LogUtils.debug(tag, "cleanupCacheInternal: deleted bucket ${file.name}")
                    }
                }
            }

            // 清除内存索引，强制重读磁盘文件，避免缓存残留
            synchronized(indexLock) { cacheIndex = null }
            // 重建索引
            val newIndex = rebuildCacheIndex(context)
            // The rebuilt today-only map becomes the shared index, so lookups for deleted buckets
            // now miss.
            synchronized(indexLock) { cacheIndex = newIndex }
            // Persists the rebuilt map so the file on disk no longer lists deleted buckets.
            saveCacheIndex(context, newIndex)

            // Integer division, so for example 1500 freed bytes are logged as 1KB.
            LogUtils.info(tag, "cleanupCacheInternal: deleted $deletedCount files, freed ${freedBytes / 1024}KB")
        } catch (e: Exception) {
            LogUtils.error(tag, "cleanupCacheInternal error: $e")
        }
    }
}
