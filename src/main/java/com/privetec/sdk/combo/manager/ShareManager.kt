/*
 * Routes share requests either to the Android system share sheet or to the modules loaded into
 * shareMap, and reports each outcome through Callback and through a pending callback from the web
 * layer. Web requests enter at shareWithJS, which checks type, target and scene, stores the
 * callback in pendingShareCallback, and then checks the URLs. Media is converted to local files on
 * the IO dispatcher, and the work then returns to the main thread. From there it builds typed
 * ShareOptions and calls share, which dispatches on the options subclass and target. Module
 * results come back as ShareSuccessMessage or ShareFailMessage bus events once loadModules has
 * registered this object, and onDestroy unregisters it.
 */
package com.privetec.sdk.combo.manager

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.URLUtil

import com.privetec.sdk.combo.Callback
import com.privetec.sdk.combo.interfaces.IShare
import com.privetec.sdk.combo.manager.MediaManager.MediaType
import com.privetec.sdk.combo.model.Module
import com.privetec.sdk.combo.model.ShareFailMessage
import com.privetec.sdk.combo.model.ShareSuccessMessage
import com.privetec.sdk.combo.model.error.Errors
import com.privetec.sdk.combo.model.error.InternalError
import com.privetec.sdk.combo.model.error.cause.InvalidArgumentsError
import com.privetec.sdk.combo.model.error.cause.NetWorkError
import com.privetec.sdk.combo.model.error.cause.UserCancelled
import com.privetec.sdk.combo.model.error.cause.operation.ShareError
import com.privetec.sdk.combo.model.share.ImageShareOptions
import com.privetec.sdk.combo.model.share.JSShareOptions
import com.privetec.sdk.combo.model.share.JSShareScene
import com.privetec.sdk.combo.model.share.JSShareTarget
import com.privetec.sdk.combo.model.share.LinkShareOptions
import com.privetec.sdk.combo.model.share.ShareOptions
import com.privetec.sdk.combo.model.share.ShareScene
import com.privetec.sdk.combo.model.share.ShareTarget
import com.privetec.sdk.combo.model.share.TextShareOptions
import com.privetec.sdk.combo.model.share.VideoShareOptions
import com.privetec.sdk.combo.utils.LogUtils
import com.privetec.sdk.combo.view.web.JSErrorResponse
import com.privetec.sdk.core.bus.Bus
import com.privetec.sdk.core.utils.getFileUri
import com.privetec.sdk.core.utils.toBitmap
import com.privetec.sdk.core.utils.toUri

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import java.util.EnumMap

/**
 * A single process-wide instance, so pendingShareCallback and the module map are shared by every
 * caller.
 */
object ShareManager {

    private const val tag = "ShareManager"
    /**
     * Holds one pending web callback at a time. A new shareWithJS request overwrites whatever is
     * stored. Every path that invokes the callback sets it back to null right after, so a stored
     * callback is answered by at most one of these paths.
     */
    internal var pendingShareCallback: ((JSErrorResponse) -> Unit)? = null

    /**
     * Built on first access from shareMap, so loadModules must run before this is read; the
     * lateinit map throws otherwise. The list is cached after that, so a later loadModules call
     * does not change it. SYSTEM is always first, followed by the shareTarget of each loaded
     * module in map iteration order.
     */
    val availableShareTargets: ArrayList<ShareTarget> by lazy {
        ArrayList<ShareTarget>().apply {
            add(ShareTarget.SYSTEM)
            shareMap.values.forEach { add(it.shareTarget) }
        }
    }

    /**
     * A target with no entry in ShareTarget.targetScenes gets an empty scenes list rather than
     * being left out.
     */
    fun getAvailableShareTargetsWithJS(): List<JSShareTarget> {
        return availableShareTargets.map { target ->
            val scenes = ShareTarget.targetScenes[target]?.map { scene ->
                JSShareScene(
                    scene = scene.jsName,
                    displayName = scene.displayName
                )
            } ?: emptyList()
            JSShareTarget(
                target = target.jsName,
                displayName = target.displayName,
                scenes = scenes
            )
        }
    }

    /**
     * Assigned only by loadModules. Every non-SYSTEM share is sent to each value in this map.
     */
    private lateinit var shareMap: EnumMap<Module, IShare>

    internal fun loadModules(shareMap: EnumMap<Module, IShare>) {
        this.shareMap = shareMap
        Bus.register(this)

    }

    /**
     * Stops bus delivery. After this, module results no longer reach pendingShareCallback.
     */
    fun onDestroy() {
        LogUtils.debug(tag, "EventBus.unregister(this)")
        Bus.unregister(this)
    }

    /**
     * Delivered on the main thread, the same thread the coroutine paths switch to before touching
     * pendingShareCallback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShareSuccess(shareSuccessMessage: ShareSuccessMessage) {
        LogUtils.info(tag, "onShareSuccess")
        handleShareSuccess()
    }

    /**
     * Shared by the module event path and the system-chooser paths. It notifies Callback first,
     * then answers and clears any pending web callback.
     */
    internal fun handleShareSuccess() {
        Callback.onShareSuccess()
        pendingShareCallback?.invoke(JSErrorResponse(""))
        pendingShareCallback = null
    }

    /**
     * Also delivered on the main thread. The failure goes to Callback unchanged, and the web side
     * gets it mapped by convertShareErrorToJS.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShareFail(shareFailMessage: ShareFailMessage) {
        LogUtils.error(tag, "onShareFail = ${shareFailMessage.error}")

        Callback.onShareFail(shareFailMessage.error)

        // The callback is cleared right after, so a later event with no new request does not
        // answer an old one.
        pendingShareCallback?.invoke(convertShareErrorToJS(shareFailMessage.error))
        pendingShareCallback = null
    }

    /**
     * Entry point for both native callers and the JS helpers, which call it after building typed
     * options. The target is checked against the cached availableShareTargets before any routing.
     */
    fun share(activity: Activity, shareOptions: ShareOptions) {
        val available = availableShareTargets
        // An unloaded target, for example a module whose Module key was not in the map given to
        // loadModules, is reported as TARGET_NOT_SUPPORT to Callback only.
        if (!available.contains(shareOptions.target)) {
            val error =
                ShareError(ShareError.ErrorType.TARGET_NOT_SUPPORT, "combo").convertInternalError()
            Callback.onShareFail(error)

            return
        }

        // The subclass decides the share kind. Any other ShareOptions subclass is reported as an
        // invalid "options" argument carrying its class name.
        when (shareOptions) {
            is ImageShareOptions -> imageShare(activity, shareOptions)

            is VideoShareOptions -> videoShare(activity, shareOptions)

            is LinkShareOptions -> linkShare(activity, shareOptions)

            is TextShareOptions -> textShare(activity, shareOptions)

            else -> callShareFail("options", shareOptions.javaClass.name)
        }
    }

    /**
     * Reports an invalid argument in both directions. Callback receives the InternalError from
     * Errors.create, and the web side receives INVALID_ARGS with that error's errorMsg as the
     * developer message.
     */
    internal fun callShareFail(paramName: String, value: String) {
        val error = Errors.create(
            InvalidArgumentsError(
                argument = paramName,
                value = value
            )
        )
        Callback.onShareFail(error)

        pendingShareCallback?.invoke(
            JSErrorResponse(
                error = "INVALID_ARGS",
                userMessage = "无效的参数",
                developerMessage = error.errorMsg
            )
        )
        pendingShareCallback = null
    }


    /**
     * SYSTEM uses the chooser. Any other target passes the same options to every loaded module in
     * turn, and each module's shareImage receives them.
     */
    private fun imageShare(activity: Activity, shareOptions: ImageShareOptions) {
        when (shareOptions.target) {
            ShareTarget.SYSTEM -> systemShareImage(activity, shareOptions)
            else -> for (share in shareMap) share.value.shareImage(activity, shareOptions)
        }
    }

    /**
     * The system sheet has no video path here, so a SYSTEM video request fails as an invalid
     * "options" argument.
     */
    private fun videoShare(activity: Activity, shareOptions: VideoShareOptions) {
        when (shareOptions.target) {
            ShareTarget.SYSTEM -> {
                callShareFail("options", "VideoShareOptions")
            }

            else -> for (share in shareMap) share.value.shareVideo(activity, shareOptions)
        }
    }

    /**
     * Same routing as imageShare, using each module's shareLink for non-SYSTEM targets.
     */
    private fun linkShare(activity: Activity, shareOptions: LinkShareOptions) {
        when (shareOptions.target) {
            ShareTarget.SYSTEM -> systemShareLinkUrl(activity, shareOptions)

            else -> for (share in shareMap) share.value.shareLink(activity, shareOptions)
        }
    }

    /**
     * Same routing again, using shareText for non-SYSTEM targets.
     */
    private fun textShare(activity: Activity, shareOptions: TextShareOptions) {
        when (shareOptions.target) {
            ShareTarget.SYSTEM -> systemShareText(activity, shareOptions)

            else -> for (share in shareMap) share.value.shareText(activity, shareOptions)
        }
    }

    /**
     * File and network work runs on the IO dispatcher. The intent is then built on the main thread
     * with the resulting content Uri, or a failure is reported if no Uri could be made.
     */
    private fun systemShareImage(activity: Activity, shareOptions: ImageShareOptions) {
        LogUtils.debug(tag, "share image:${shareOptions.imageUrl}")

        CoroutineScope(Dispatchers.IO).launch {
            // A URL that is not http or https is treated as a local path and resolved to a Uri
            // through getFileUri. A network URL is first loaded as a bitmap, and the bitmap is
            // then turned into a Uri.
            val uri: Uri? = if (!URLUtil.isNetworkUrl(shareOptions.imageUrl)) {
                activity.getFileUri(shareOptions.imageUrl)
            } else {
                // A null bitmap gives a null uri, which leads to the imageUrl failure below.
                val bitmap = shareOptions.imageUrl.toBitmap()
                bitmap?.toUri(activity)
            }

            LogUtils.debug(tag, "share uri:$uri")

            // The chooser and the callbacks run on the main thread, like the other share paths.
            withContext(Dispatchers.Main) {
                if (uri != null) {
                    val systemShareIntent = Intent().apply {
                        action = Intent.ACTION_SEND
                        putExtra(Intent.EXTRA_TEXT, shareOptions.text)
                        putExtra(Intent.EXTRA_STREAM, uri)
                        type = "image/*"
                        // The grant lets the app chosen from the sheet read the content Uri placed
                        // in EXTRA_STREAM.
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
                    activity.startActivity(
                        Intent.createChooser(
                            systemShareIntent,
                            shareOptions.text
                        )
                    )

                    // Success is reported as soon as startActivity returns with the chooser,
                    // before the user picks an app.
                    handleShareSuccess()
                } else {
                    LogUtils.error(tag, "share fail: image path error")
                    callShareFail("imageUrl", shareOptions.imageUrl)
                }
            }
        }
    }

    /**
     * Plain-text share through the system chooser. The title is used both as EXTRA_SUBJECT and as
     * the chooser heading.
     */
    private fun systemShareText(activity: Activity, shareOptions: TextShareOptions) {
        LogUtils.debug(tag, "share text:${shareOptions.text}")

        val systemShareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, shareOptions.title)
            putExtra(Intent.EXTRA_TEXT, shareOptions.text)
        }
        // As with images, success is reported right after the chooser is started.
        activity.startActivity(Intent.createChooser(systemShareIntent, shareOptions.title))

        handleShareSuccess()
    }

    private fun systemShareLinkUrl(activity: Activity, shareOptions: LinkShareOptions) {
        LogUtils.debug(tag, "share link url:${shareOptions.linkUrl}")

        val systemShareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, shareOptions.title)
            putExtra(Intent.EXTRA_TEXT, "${shareOptions.text}\n${shareOptions.linkUrl}")
        }

        activity.startActivity(Intent.createChooser(systemShareIntent, shareOptions.title))

        handleShareSuccess()
    }


    /**
     * Each check below answers callback directly and returns before pendingShareCallback is set.
     * Only requests that pass these checks are stored for later answers.
     */
    fun shareWithJS(
        activity: Activity,
        jsOptions: JSShareOptions,
        callback: (JSErrorResponse) -> Unit
    ) {
        // type is checked for emptiness first. Whether the value is one of IMAGE, LINK or VIDEO is
        // checked later, in the when below.
        if (jsOptions.type.isNullOrEmpty()) {
            callback.invoke(
                JSErrorResponse(
                    error = "INVALID_ARGS",
                    userMessage = "无效的参数:type",
                    developerMessage = "type is null or empty"
                )
            )
            return
        }

        // An unknown target string (fromString returns null) and a known but unloaded target both
        // produce TARGET_NOT_AVAILABLE.
        val target = ShareTarget.fromString(jsOptions.target)
        if (target == null || !availableShareTargets.contains(target)) {
            callback.invoke(
                JSErrorResponse(
                    error = "TARGET_NOT_AVAILABLE",
                    userMessage = "目标平台分享功能暂不可用",
                    developerMessage = "target ${jsOptions.target} not available"
                )
            )
            return
        }

        val scene = ShareScene.fromString(jsOptions.scene)

        // These three targets require a parseable scene. For example, target QQ with a missing or
        // unknown scene string is rejected here as SCENE_NOT_SUPPORT.
        val sceneRequiredTargets = listOf(ShareTarget.WEIXIN, ShareTarget.DOUYIN, ShareTarget.QQ)
        if (target in sceneRequiredTargets && scene == null) {
            callback.invoke(
                JSErrorResponse(
                    error = "SCENE_NOT_SUPPORT",
                    userMessage = "目标分享应用不支持该分享场景",
                    developerMessage = "scene is required for ${jsOptions.target}"
                )
            )
            return
        }

        // For any target, a given scene must be listed for that target. A target with no entry in
        // targetScenes accepts any scene.
        if (scene != null) {
            val supportedScenes = ShareTarget.targetScenes[target]
            if (supportedScenes != null && scene !in supportedScenes) {
                callback.invoke(
                    JSErrorResponse(
                        error = "SCENE_NOT_SUPPORT",
                        userMessage = "目标分享应用不支持该分享场景",
                        developerMessage = "scene ${jsOptions.scene} not supported by ${jsOptions.target}"
                    )
                )
                return
            }
        }

        // Stored before dispatch so that the async helpers, share and the bus handlers can answer
        // this request later.
        pendingShareCallback = callback

        // Matching is exact and case-sensitive, so "image" falls into the else branch.
        when (jsOptions.type) {
            "IMAGE" -> shareImageWithJS(activity, jsOptions, target, scene)
            "LINK" -> shareLinkWithJS(activity, jsOptions, target, scene)
            "VIDEO" -> shareVideoWithJS(activity, jsOptions, target, scene)
            else -> {
                callback.invoke(
                    JSErrorResponse(
                        error = "INVALID_ARGS",
                        userMessage = "无效的参数:type",
                        developerMessage = "type ${jsOptions.type} not supported"
                    )
                )
                // Cleared directly because the callback was already answered in this branch.
                pendingShareCallback = null
            }
        }
    }

    /**
     * Precondition: dataUrl starts with "data:", since the header is cut from index 5. For
     * "data:image/png;base64,AAAA" the comma is at 21, the header is "image/png;base64", and the
     * check passes. Returns null when valid and an error response otherwise.
     */
    private fun validateDataUrlFormat(dataUrl: String, paramName: String): JSErrorResponse? {
        val commaIndex = dataUrl.indexOf(',')
        if (commaIndex == -1) {
            return JSErrorResponse(
                error = "INVALID_ARGS",
                userMessage = "无效的参数:$paramName",
                developerMessage = "Data URL missing comma separator"
            )
        }

        // Everything between the prefix and the first comma is the media header, so a comma inside
        // the payload does not matter.
        val header = dataUrl.substring(5, commaIndex) // 去掉 "data:" 前缀
        val parts = header.split(";")
        // The first ';' part is the MIME type. "base64" may appear in any later part, so
        // "data:image/png;charset=x;base64,..." still passes.
        val mimeType = parts.getOrNull(0)?.trim() ?: ""
        val isBase64 = parts.any { it.trim() == "base64" }

        // Rejects, for example, "data:text/plain;base64,..." because of its MIME type, and
        // "data:image/png,..." because it has no base64 marker.
        if (!isBase64 || mimeType.isBlank() || !mimeType.startsWith("image/")) {
            return JSErrorResponse(
                error = "INVALID_ARGS",
                userMessage = "无效的参数:$paramName",
                developerMessage = "Data URL must have valid image MIME type and base64 encoding"
            )
        }

        // An SVG that passed the image/ and base64 checks is still refused by this separate rule.
        if (mimeType == "image/svg+xml") {
            return JSErrorResponse(
                error = "INVALID_ARGS",
                userMessage = "无效的参数:$paramName",
                developerMessage = "SVG format is not supported"
            )
        }

        return null
    }

    /**
     * Returns null when url is acceptable and the first failing check as a web error otherwise.
     * paramName is used only in the messages.
     */
    private fun validateMediaUrl(url: String, allowDataUrl: Boolean, paramName: String): JSErrorResponse? {
        val isHttpUrl = url.startsWith("http://") || url.startsWith("https://")
        val isDataUrl = url.startsWith("data:")

        if (!isHttpUrl && !isDataUrl) {
            return JSErrorResponse(
                error = "INVALID_ARGS",
                userMessage = "无效的参数:$paramName",
                developerMessage = "$paramName must start with ${if (allowDataUrl) "http://, https://, or data:" else "http:// or https://"}"
            )
        }

        // A data URL goes on to full format checks only when allowed; otherwise it is rejected
        // outright. http and https URLs receive no further checks here.
        if (isDataUrl && allowDataUrl) {
            return validateDataUrlFormat(url, paramName)
        } else if (isDataUrl && !allowDataUrl) {
            return JSErrorResponse(
                error = "INVALID_ARGS",
                userMessage = "无效的参数:$paramName",
                developerMessage = "$paramName does not support data: URL format"
            )
        }

        return null
    }

    /**
     * Callers have already set pendingShareCallback, so every failure here answers it and clears
     * it.
     */
    private fun shareImageWithJS(
        activity: Activity,
        jsOptions: JSShareOptions,
        target: ShareTarget,
        scene: ShareScene?
    ) {
        if (jsOptions.imageUrl.isNullOrEmpty()) {
            pendingShareCallback?.invoke(
                JSErrorResponse(
                    error = "INVALID_ARGS",
                    userMessage = "无效的参数:image_url",
                    developerMessage = "image_url is null or empty"
                )
            )
            pendingShareCallback = null
            return
        }

        // Images may be data URLs, which validateDataUrlFormat checks.
        validateMediaUrl(jsOptions.imageUrl, true, "image_url")?.let {
            pendingShareCallback?.invoke(it)
            pendingShareCallback = null
            return
        }

        // Conversion runs on the IO dispatcher. Building options and calling share happen on the
        // main thread, like the bus handlers.
        CoroutineScope(Dispatchers.IO).launch {
            val convertResult = MediaManager.convertToLocalFile(
                activity,
                jsOptions.imageUrl,
                MediaType.IMAGE
            )

            withContext(Dispatchers.Main) {
                when (convertResult) {
                    is MediaManager.ConvertResult.Success -> {
                        val imageShareOptions = ImageShareOptions(
                            title = jsOptions.title,
                            text = jsOptions.text,
                            imageUrl = convertResult.filePath,
                            hashtag = jsOptions.hashtag,
                            scene = scene
                        ).apply {
                            // target is set after construction, so share sees the target chosen by
                            // shareWithJS.
                            this.target = target
                        }

                        // share checks the target again and routes by the converted file path, so
                        // the web request is answered later by handleShareSuccess, callShareFail
                        // or a bus event.
                        share(activity, imageShareOptions)
                    }

                    is MediaManager.ConvertResult.Error -> {
                        // Conversion errors are mapped by their own toJSErrorResponse using the
                        // developer message from the result.
                        pendingShareCallback?.invoke(
                            convertResult.error.toJSErrorResponse(
                                convertResult.developerMessage
                            )
                        )
                        pendingShareCallback = null
                    }
                }
            }
        }
    }

    /**
     * Link URLs must be http or https, while the optional cover may also be an image data URL.
     */
    private fun shareLinkWithJS(
        activity: Activity,
        jsOptions: JSShareOptions,
        target: ShareTarget,
        scene: ShareScene?
    ) {
        if (jsOptions.linkUrl.isNullOrEmpty()) {
            pendingShareCallback?.invoke(
                JSErrorResponse(
                    error = "INVALID_ARGS",
                    userMessage = "无效的参数:link_url",
                    developerMessage = "link_url is null or empty"
                )
            )
            pendingShareCallback = null
            return
        }

        validateMediaUrl(jsOptions.linkUrl, false, "link_url")?.let {
            pendingShareCallback?.invoke(it)
            pendingShareCallback = null
            return
        }

        // A null or empty cover skips validation, and convertCoverUrl then returns null for it, so
        // the link is shared without a cover.
        jsOptions.linkCoverUrl?.let { coverUrl ->
            if (coverUrl.isNotEmpty()) {
                validateMediaUrl(coverUrl, true, "link_cover_url")?.let {
                    pendingShareCallback?.invoke(it)
                    pendingShareCallback = null
                    return
                }
            }
        }

        CoroutineScope(Dispatchers.IO).launch {
            // Only the cover is converted. The link URL is passed through unchanged.
            val coverUrlResult = convertCoverUrl(activity, jsOptions.linkCoverUrl)

            withContext(Dispatchers.Main) {
                if (coverUrlResult is MediaManager.ConvertResult.Error) {
                    pendingShareCallback?.invoke(
                        coverUrlResult.error.toJSErrorResponse(
                            coverUrlResult.developerMessage
                        )
                    )
                    pendingShareCallback = null
                    return@withContext
                }

                // A missing text becomes an empty string. linkCoverUrl is null unless the cover
                // conversion succeeded.
                val linkShareOptions = LinkShareOptions(
                    title = jsOptions.title,
                    text = jsOptions.text ?: "",
                    linkUrl = jsOptions.linkUrl,
                    linkCoverUrl = (coverUrlResult as? MediaManager.ConvertResult.Success)?.filePath,
                    scene = scene
                ).apply {
                    this.target = target
                }

                share(activity, linkShareOptions)
            }
        }
    }

    /**
     * Video follows the same pattern as links, except that the video itself is usually downloaded
     * too.
     */
    private fun shareVideoWithJS(
        activity: Activity,
        jsOptions: JSShareOptions,
        target: ShareTarget,
        scene: ShareScene?
    ) {
        if (jsOptions.videoUrl.isNullOrEmpty()) {
            pendingShareCallback?.invoke(
                JSErrorResponse(
                    error = "INVALID_ARGS",
                    userMessage = "无效的参数:video_url",
                    developerMessage = "video_url is null or empty"
                )
            )
            pendingShareCallback = null
            return
        }

        validateMediaUrl(jsOptions.videoUrl, false, "video_url")?.let {
            pendingShareCallback?.invoke(it)
            pendingShareCallback = null
            return
        }

        jsOptions.videoCoverUrl?.let { coverUrl ->
            if (coverUrl.isNotEmpty()) {
                validateMediaUrl(coverUrl, true, "video_cover_url")?.let {
                    pendingShareCallback?.invoke(it)
                    pendingShareCallback = null
                    return
                }
            }
        }

        // For WEIXIN the remote video URL is kept as is, and only the cover is converted.
        val isWeixin = target == ShareTarget.WEIXIN

        CoroutineScope(Dispatchers.IO).launch {
            // The video is converted before the cover, one after the other on the same IO
            // coroutine.
            val videoUrlResult = if (!isWeixin) {
                MediaManager.convertToLocalFile(
                    activity,
                    jsOptions.videoUrl,
                    MediaType.VIDEO
                )
            } else {
                null
            }

            // If the cover is missing or empty the result is null, and the share continues without
            // a cover.
            val coverUrlResult = convertCoverUrl(activity, jsOptions.videoCoverUrl)

            withContext(Dispatchers.Main) {
                // The cover error is checked first. If both the video and the cover fail to
                // convert, the web side receives only the cover error.
                if (coverUrlResult is MediaManager.ConvertResult.Error) {
                    pendingShareCallback?.invoke(
                        coverUrlResult.error.toJSErrorResponse(
                            coverUrlResult.developerMessage
                        )
                    )
                    pendingShareCallback = null
                    return@withContext
                }

                // WEIXIN uses the original URL. Otherwise the converted path is used, and a video
                // conversion error answers the web callback and stops the share.
                val videoPath = when {
                    isWeixin -> jsOptions.videoUrl
                    videoUrlResult is MediaManager.ConvertResult.Success -> videoUrlResult.filePath
                    videoUrlResult is MediaManager.ConvertResult.Error -> {
                        pendingShareCallback?.invoke(
                            videoUrlResult.error.toJSErrorResponse(
                                videoUrlResult.developerMessage
                            )
                        )
                        pendingShareCallback = null
                        return@withContext
                    }

                    else -> null
                }

                // No path means nothing is shared and no callback is invoked here.
                if (videoPath == null) return@withContext

                val videoShareOptions = VideoShareOptions(
                    title = jsOptions.title,
                    text = jsOptions.text,
                    videoUrl = videoPath,
                    videoCoverUrl = (coverUrlResult as? MediaManager.ConvertResult.Success)?.filePath,
                    hashtag = jsOptions.hashtag,
                    scene = scene
                ).apply {
                    this.target = target
                }

                share(activity, videoShareOptions)
            }
        }
    }

    /**
     * Maps a module failure to the web error shape. ShareError is mapped by its type, with the
     * module's thirdPartyMessage as the developer message. UserCancelled and NetWorkError get
     * fixed codes, and any other cause becomes UNKNOWN_ERROR with the error's own message.
     */
    private fun convertShareErrorToJS(error: InternalError): JSErrorResponse {
        return when (val cause = error.cause) {
            is ShareError -> {
                when (cause.type) {
                    ShareError.ErrorType.APP_NOT_INSTALL -> JSErrorResponse(
                        error = "APP_NOT_INSTALL",
                        userMessage = "目标分享应用未安装",
                        developerMessage = cause.thirdPartyMessage
                    )

                    ShareError.ErrorType.APP_VERSION_NOT_SUPPORT -> JSErrorResponse(
                        error = "APP_VERSION_NOT_SUPPORT",
                        userMessage = "目标分享应用版本不支持",
                        developerMessage = cause.thirdPartyMessage
                    )

                    ShareError.ErrorType.TYPE_NOT_SUPPORT -> JSErrorResponse(
                        error = "TYPE_NOT_SUPPORT",
                        userMessage = "目标分享应用不支持该分享类型",
                        developerMessage = cause.thirdPartyMessage
                    )

                    ShareError.ErrorType.SCENE_NOT_SUPPORT -> JSErrorResponse(
                        error = "SCENE_NOT_SUPPORT",
                        userMessage = "目标分享应用不支持该分享场景",
                        developerMessage = cause.thirdPartyMessage
                    )

                    ShareError.ErrorType.PERMISSION_DENIED -> JSErrorResponse(
                        error = "PERMISSION_DENIED",
                        userMessage = "未获得相册访问权限",
                        developerMessage = cause.thirdPartyMessage
                    )

                    // The same code that shareWithJS uses for an unavailable target, so the web
                    // side sees one code for both checks.
                    ShareError.ErrorType.TARGET_NOT_SUPPORT -> JSErrorResponse(
                        error = "TARGET_NOT_AVAILABLE",
                        userMessage = "目标平台分享功能暂不可用",
                        developerMessage = cause.thirdPartyMessage
                    )

                    ShareError.ErrorType.INVALID_ARGS -> JSErrorResponse(
                        error = "INVALID_ARGS",
                        userMessage = "无效的参数",
                        developerMessage = cause.thirdPartyMessage
                    )

                    else -> JSErrorResponse(
                        error = "UNKNOWN_ERROR",
                        userMessage = "未知错误",
                        developerMessage = cause.thirdPartyMessage
                    )
                }
            }

            is UserCancelled -> JSErrorResponse(
                error = "USER_CANCELLED",
                userMessage = "用户取消",
                developerMessage = "User cancelled"
            )

            is NetWorkError -> JSErrorResponse(
                error = "NETWORK_ERROR",
                userMessage = "网络错误",
                developerMessage = cause.message
            )

            else -> JSErrorResponse(
                error = "UNKNOWN_ERROR",
                userMessage = "未知错误",
                developerMessage = error.message
            )
        }
    }

    /**
     * Suspending so it can run on the caller's IO coroutine. A null or empty coverUrl gives null,
     * meaning no cover, which is distinct from a ConvertResult.Error.
     */
    internal suspend fun convertCoverUrl(
        activity: Activity,
        coverUrl: String?
    ): MediaManager.ConvertResult? {
        return if (!coverUrl.isNullOrEmpty()) {
            MediaManager.convertToLocalFile(activity, coverUrl, MediaType.IMAGE)
        } else {
            null
        }
    }
}
