package com.privetec.sdk.combo.nano

import android.content.Context
import com.privetec.sdk.combo.manager.ErrorTrackingManager
import com.privetec.sdk.combo.model.error.Errors
import com.privetec.sdk.combo.model.error.cause.LocalServerError
import com.privetec.sdk.combo.utils.LogUtils
import fi.iki.elonen.NanoHTTPD
import java.io.FileNotFoundException
import java.io.IOException

/**
 * 本地 HTTP 文件服务器，使用 NanoHTTPD 实现
 *
 * @param context Android 上下文，用于访问 assets
 */
class ComboLocalServer(private val context: Context) :
    NanoHTTPD("127.0.0.1", 0) {  // 绑定到任意可用端口

    private val tag = "ComboLocalServer"

    // 默认的资产子目录前缀
    private val defaultDir = "ComboSDK/"

    override fun serve(session: IHTTPSession?): Response {
        val uri = session?.uri
        if (uri.isNullOrEmpty()) {
            LogUtils.error({ tag }) { "Bad request: URI is missing or empty" }
            return newFixedLengthResponse(
                Response.Status.BAD_REQUEST,
                MIME_PLAINTEXT,
                "Bad request: URI is missing or empty"
            )
        }

        // 移除查询参数
        val path = uri.substringBefore("?")
        // A URI that is only a query still yields "/" or "", as with "/?x=1", so it ends here with
        // an empty 404.
        if (path == "/" || path.isEmpty()) {
            LogUtils.debug(tag, "Ignoring root or empty path")
            return newFixedLengthResponse(
                Response.Status.NOT_FOUND,
                MIME_PLAINTEXT,
                ""
            )
        }

        // Every leading slash is removed, so "/js/app.js?v=2" and "//js/app.js" both resolve to
        // "ComboSDK/js/app.js".
        val relativePath = path.trimStart('/')
        val assetPath = defaultDir + relativePath

        LogUtils.debug({ tag }) { "Requested URI: $uri, resolved asset path: $assetPath" }

        // 检查请求的路径是否为目录
        val list = try {
            // A non-empty listing marks a directory. An empty or failed listing falls through, so
            // open decides whether the path is a readable file.
            context.assets.list(assetPath)
        } catch (e: IOException) {
            null
        }
        if (list != null && list.isNotEmpty()) {
            // 是目录，返回 404
            LogUtils.debug(tag, "Requested path is a directory, not serving: $uri")
            return newFixedLengthResponse(
                Response.Status.NOT_FOUND,
                MIME_PLAINTEXT,
                ""
            )
        }

        return try {
            val stream = context.assets.open(assetPath)
            // 统一使用二进制 MIME 类型
            val mimeType = "application/octet-stream"
            newChunkedResponse(Response.Status.OK, mimeType, stream).apply {
                addHeader("Access-Control-Allow-Origin", "*")
            }
        } catch (e: FileNotFoundException) {
            val msg = "Asset file not found: $uri"
            LogUtils.error({ tag }) { msg }
            ErrorTrackingManager.captureWarning(
                Errors.create(LocalServerError(msg, e))
            )
            newFixedLengthResponse(
                Response.Status.NOT_FOUND,
                MIME_PLAINTEXT,
                msg
            )
        } catch (e: IOException) {
            val msg = "I/O error reading asset: $uri"
            LogUtils.error({ tag }) { msg }
            ErrorTrackingManager.captureError(
                Errors.create(LocalServerError(msg, e))
            )
            newFixedLengthResponse(
                Response.Status.INTERNAL_ERROR,
                MIME_PLAINTEXT,
                msg
            )
        } catch (e: Exception) {
            val msg = "Unknown error reading asset: $uri"
            LogUtils.error({ tag }) { msg }
            ErrorTrackingManager.captureException(
                Errors.create(LocalServerError(msg, e))
            )
            newFixedLengthResponse(
                Response.Status.INTERNAL_ERROR,
                MIME_PLAINTEXT,
                msg
            )
        }
    }
}
