/*
 * Bridges a WebView page to native SDK features. The page sends a JSON string holding a command
 * name and optional arguments to postMessage, which routes it to one handler. Handlers that answer
 * wrap their result with the command name and pass the JSON text to the JSInterfaceCallBack,
 * sometimes later from an asynchronous manager callback. Unknown commands and malformed JSON are
 * only logged and reported as warnings, and the page gets no reply. The permission launcher is
 * registered during construction, so the object must be built before its ComponentActivity reaches
 * STARTED, as registerForActivityResult requires.
 */
package com.privetec.sdk.combo.view.web

import android.app.Activity
import android.content.Context
import android.webkit.JavascriptInterface
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.privetec.sdk.R
import com.privetec.sdk.api.utils.convertError
import com.privetec.sdk.combo.manager.ErrorTrackingManager
import com.privetec.sdk.combo.manager.GamerManager
import com.privetec.sdk.combo.manager.LocalServerManager
import com.privetec.sdk.combo.manager.MediaManager
import com.privetec.sdk.combo.manager.ShareManager
import com.privetec.sdk.combo.model.error.InternalError
import com.privetec.sdk.combo.model.error.cause.InvalidArgumentsError
import com.privetec.sdk.combo.model.share.JSShareOptions
import com.privetec.sdk.combo.utils.LogUtils
import com.privetec.sdk.combo.utils.openExternalLink
import com.privetec.sdk.core.utils.ToastUtils
import com.privetec.sdk.core.utils.urlEncode
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

internal class JSInterface(
    private val context: Context,
    private val callback: JSInterfaceCallBack,
) {
    private val tag = "JSInterface"

    companion object {
        const val JS_INTERFACE_NAME = "combo"

        /**
         * 指令
         */
        const val CMD = "cmd"

        /**
         * 参数
         */
        const val ARGS = "args"

        /**
         * 响应
         */
        const val RESPONSE = "response"

        /**
         * 支持的指令列表
         */
        const val SUPPORTED_CMDS = "supported_cmds"
    }

    /**
     * 请求保存图片至相册的对应权限
     */
    private val saveImagePermissionLauncher: ActivityResultLauncher<String>? =
        (context as? ComponentActivity)?.registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            // 权限请求结果
            MediaManager.onPermissionResult(context as Activity, it)
        }

    /**
     * A direct entry point that bypasses the JSON protocol: it closes the host and sends nothing
     * back to the page.
     */
    @JavascriptInterface
    fun closeEvent() {
        LogUtils.info({ tag }, { "closeEvent" })
        callback.close()
    }

    /**
     * Methods marked with JavascriptInterface are called on a WebView background thread, not the
     * main thread, so every handler below starts there.
     */
    @JavascriptInterface
    public fun postMessage(message: String) {
        try {
            val json = JSONObject(message)
            // optString returns "" when "cmd" is missing, so such a message falls through to the
            // unknown-command branch with an empty name.
            val cmd = json.optString(CMD)
            // This is null when "args" is absent or not an object, which is why every handler
            // takes nullable args; for example, {"cmd":"list"} reaches postSupportedCmds without
            // any.
            val args = json.optJSONObject(ARGS)
            when (cmd) {
                JSBridgeCmd.CLOSE.value -> {
                    close()
                }

                JSBridgeCmd.OPEN_URL.value -> {
                    openUrl(cmd, args)
                }

                JSBridgeCmd.LIST.value -> {
                    postSupportedCmds(cmd)
                }

                JSBridgeCmd.OPEN_SHORT_LINK.value -> {
                    openShortLink(cmd, args)
                }

                JSBridgeCmd.CAPTCHA_RESULT.value -> {
                    captchaResult(args)
                }
                JSBridgeCmd.GAME_ASSETS.value -> {
                    postGameAssetsResult(cmd)
                }

                JSBridgeCmd.OPEN_IN_BROWSER.value -> {
                    // The deprecated handler is still routed so pages that send the older command
                    // keep working.
                    @Suppress("deprecation")
                    openInBrowser(args)
                }

                JSBridgeCmd.GET_AVAILABLE_SHARE_TARGETS.value -> {
                    getAvailableShareTargets(cmd)
                }

                JSBridgeCmd.SHARE.value -> {
                    share(cmd, args)
                }

                JSBridgeCmd.SAVE_IMAGE_TO_PHOTOS.value -> {
                    saveImageToPhotos(cmd, args)
                }

                else -> {
                    // 不支持的指令
                    LogUtils.info(tag, "Unknown command: $cmd")
                    // The page receives no response for an unknown command, only this tracked
                    // warning.
                    val error = InvalidArgumentsError("cmd", cmd)
                    ErrorTrackingManager.captureWarning(error)
                }
            }
        } catch (e: JSONException) {
            // 非法的 JSON 格式
            LogUtils.info(tag, "Invalid JSON message: $message")
            // The catch covers JSONException thrown by the parse above and by any handler that
            // runs synchronously inside the try.
            val error = InternalError(e)
            ErrorTrackingManager.captureWarning(error)
        }
    }

    private fun close() {
        LogUtils.info(tag, "close command received")
        callback.close()
    }

    /**
     * Behaves exactly like openUrl, but logs under the open_in_browser name.
     */
    @Deprecated("1.22.0 版本后建议使用 openUrl", ReplaceWith("openUrl(cmd, args)"))
    private fun openInBrowser(args: JSONObject?) {
        LogUtils.info(tag, "open_in_browser command received")
        // 1.22.0 版本后建议使用 openUrl 指令
        openUrl(JSBridgeCmd.OPEN_IN_BROWSER.value, args)
    }

    /**
     * 获取可用的分享渠道列表
     *
     * @param cmd 请求命令
     */
    private fun getAvailableShareTargets(cmd: String) {
        LogUtils.info(tag, "get_available_share_targets command received")
        // The reply takes the form
        // {"targets":[{"target","display_name","scenes":[{"scene","display_name"}]}]}, and an
        // empty list gives {"targets":[]}.
        val targets = ShareManager.getAvailableShareTargetsWithJS()
        val response = JSONObject()
        val targetsJson = JSONArray()
        targets.forEach { target ->
            val targetJson = JSONObject()
            targetJson.put("target", target.target)
            targetJson.put("display_name", target.displayName)
            val scenesJson = JSONArray()
            target.scenes.forEach { scene ->
                val sceneJson = JSONObject()
                sceneJson.put("scene", scene.scene)
                sceneJson.put("display_name", scene.displayName)
                scenesJson.put(sceneJson)
            }
            targetJson.put("scenes", scenesJson)
            targetsJson.put(targetJson)
        }
        response.put("targets", targetsJson)
        sendCallback(cmd, response)
    }

    private fun openUrl(cmd: String, args: JSONObject?) {
        LogUtils.info(tag, "$cmd command received")
        // A null args object gives null, and a missing key gives "". Both are rejected by the next
        // check.
        val url = args?.optString("url")
        if (url.isNullOrEmpty()) {
            // An invalid URL gets a toast only, with no reply to the page.
            ToastUtils.showLong(R.string.combo_webview_url_error)
            return
        }
        context.openExternalLink(url)
    }

    /**
     * 解析分享参数并调用分享
     *
     * @param cmd 请求命令
     * @param args 分享参数
     */
    private fun share(cmd: String, args: JSONObject?) {
        LogUtils.info(tag, "share command received: $args")
        // When args is null, every field is null. Otherwise missing keys arrive as "", so
        // JSShareOptions has to treat null and empty alike.
        val shareOptions = JSShareOptions(
            type = args?.optString("type"),
            target = args?.optString("target"),
            scene = args?.optString("scene"),
            imageUrl = args?.optString("image_url"),
            videoUrl = args?.optString("video_url"),
            videoCoverUrl = args?.optString("video_cover_url"),
            linkUrl = args?.optString("link_url"),
            linkCoverUrl = args?.optString("link_cover_url"),
            title = args?.optString("title"),
            text = args?.optString("text"),
            hashtag = args?.optString("hashtag")
        )

        // The context must be an Activity here or the cast throws. The reply is sent whenever
        // ShareManager invokes the lambda.
        ShareManager.shareWithJS(context as Activity, shareOptions) { response ->
            val resp = JSONObject().apply {
                put(errorKey, response.error)
                response.userMessage?.let {
                    put(userMessageKey, it)
                }
                response.developerMessage?.let {
                    // Only the developer message is URL-encoded. The user message is sent as is.
                    put(developerMessageKey, it.urlEncode())
                }
            }
            sendCallback(cmd, resp)
        }
    }

    /**
     * 网页保存图片至相册
     *
     * @param cmd 请求命令
     * @param args 请求参数
     */
    private fun saveImageToPhotos(cmd: String, args: JSONObject?) {
        LogUtils.info(tag, "save_image_to_photos command received: $args")
        // A missing image_url, or missing args, is passed on as an empty string for MediaManager
        // to handle.
        val imageUrl = args?.optString("image_url") ?: ""
        MediaManager.saveImageToPhotos(
            context as ComponentActivity,
            imageUrl,
            saveImagePermissionLauncher
        ) { response ->
            val resp = JSONObject().apply {
                put(errorKey, response.error)
                response.userMessage?.let {
                    put(userMessageKey, it)
                }
                response.developerMessage?.let {
                    put(developerMessageKey, it.urlEncode())
                }
            }
            // Uses the same reply shape as share: error, optional user_message and URL-encoded
            // developer_message.
            sendCallback(cmd, resp)
        }
    }

    /**
     * H5 通过 `open_short_link` 打开短链接
     * @param cmd H5 指令名称
     * @param args 指令参数
     */
    private fun openShortLink(cmd: String, args: JSONObject?) {
        LogUtils.info(tag, "open_short_link command received")
        val shortLink = args?.optString("short_link")
        // Every value in game_data is flattened to a string with optString, so {"level":3} becomes
        // {"level":"3"}. Missing or non-object game_data becomes an empty map.
        val gameData = args?.optJSONObject("game_data")?.let { data ->
            data.keys()
                .asSequence()
                .associateWith { data.optString(it) }
        } ?: emptyMap()
        // A missing short link is passed on as "", not null.
        GamerManager.openShortLink(context, shortLink ?: "", gameData) {
            val resp = JSONObject()
            // A non-null argument means the link failed, and convertError turns it into an error
            // code, a user message and a detail message.
            if (it != null) {
                val error = convertError(it)
                resp.put(errorKey, error.error)
                resp.put(userMessageKey, error.message)
                // URL 编码
                if (resp.put(developerMessageKey, error.detailMessage.urlEncode()) == null) {
                    // 写入失败时错误码置空
                    resp.put(errorKey, "")
                }
            } else {
                // 没有错误
                resp.put(errorKey, "")
            }
            // An empty error string is how the page recognises success.
            sendCallback(cmd, resp)
        }
    }

    private fun captchaResult(args: JSONObject?) {
        LogUtils.info(tag, "captchaResult command received:$args")
        val captchaId = args?.optString("captcha_id")
        val captchaResult = args?.optString("captcha_result")
        // The result is forwarded only when both values are non-empty. Otherwise it is dropped
        // silently, and this command never replies to the page.
        if (!captchaId.isNullOrEmpty() && !captchaResult.isNullOrEmpty()) {
            callback.captchaResult(captchaId, captchaResult)
        }
    }

    /**
     * 响应H5返回自身支持列表
     *
     * @param cmd H5 指令名称
     */
    private fun postSupportedCmds(cmd: String) {
        LogUtils.info(tag, "list command received")
        // The list comes from every enum entry, so a new entry is advertised at once. It also
        // needs its own branch in postMessage, or it ends up as an unknown command.
        val cmds = JSBridgeCmd.entries.map {
            it.value
        }
        val resp = JSONObject()
        // The reply lists names in enum order, for example
        // {"supported_cmds":["close","open_in_browser",…]}.
        resp.put(SUPPORTED_CMDS, JSONArray(cmds))
        sendCallback(cmd, resp)
    }

    /**
     * 网页获得本地服务器信息
     *
     * @param cmd H5 指令名称
     */
    private fun postGameAssetsResult(cmd: String) {
        LogUtils.info(tag, "game_assets command received")
        val serverUrl = LocalServerManager.getServerBaseUrl()
        val isEnable = LocalServerManager.isServerAvailable()
        val json = JSONObject()
        try {
            // "available" needs both an available server and a non-empty URL. With isEnable true
            // and an empty URL, it is false, yet base_url "" and assets are still sent.
            json.put(gameAssetsAvailableKey, isEnable && serverUrl.isNotEmpty())
            if (isEnable) {
                json.put(gameAssetsBaseUrlKey, serverUrl)
                json.put(gameAssetsAssetsKey, JSONArray(LocalServerManager.assetsFilesPath))
            }
            sendCallback(cmd, json)
        } catch (e: JSONException) {
            // If building the reply fails, the error is only printed and the page gets no reply.
            e.printStackTrace()
        }
    }

    /**
     * Every reply is wrapped as {"cmd":<sent name>,"response":{…}}, so the page matches answers to
     * requests by command name.
     */
    private fun sendCallback(cmd: String, args: JSONObject) {
        val resp = JSONObject()
        resp.put(CMD, cmd)
        resp.put(RESPONSE, args)
        callback.callBack(resp.toString())
    }

    /**
     * These key names are shared by the share, save-image and short-link replies, so changing one
     * alters all three protocols.
     */
    private val errorKey = "error"
    private val userMessageKey = "user_message"
    private val developerMessageKey = "developer_message"
    private val gameAssetsAvailableKey = "available"
    private val gameAssetsBaseUrlKey = "base_url"
    private val gameAssetsAssetsKey = "assets"

    /**
     * Each value is the exact command string sent by the page and echoed back in replies.
     */
    private enum class JSBridgeCmd(val value: String) {
        CLOSE("close"),
        OPEN_IN_BROWSER("open_in_browser"),
        LIST("list"),
        OPEN_URL("open_url"),
        OPEN_SHORT_LINK("open_short_link"),
        CAPTCHA_RESULT("captcha_result"),
        GAME_ASSETS("game_assets"),
        GET_AVAILABLE_SHARE_TARGETS("get_available_share_targets"),
        SHARE("share"),
        SAVE_IMAGE_TO_PHOTOS("save_image_to_photos")
    }
}
