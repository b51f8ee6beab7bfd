/*
 * Fans error and message reports out to each IErrorTracking backend held per Module, adding shared
 * tags and extras to them. loadModules must run before setup, setUser or any capture call, because
 * errorTrackingMap is lateinit and reading it earlier throws UninitializedPropertyAccessException.
 * setup configures every backend once with built-in tags and the module version list. setUser adds
 * the user's id and idp tag to each backend. Each capture method builds a fresh EventScope and
 * lets the caller's configure block fill it. It then stamps the combo.sdk.error tag to mark the
 * event kind before forwarding the event to every backend.
 */
package com.privetec.sdk.combo.manager

import android.content.Context
import com.privetec.sdk.SDK_VERSION
import com.privetec.sdk.combo.interfaces.IErrorTracking
import com.privetec.sdk.combo.model.Module
import com.privetec.sdk.combo.model.account.User
import com.privetec.sdk.combo.model.error.InternalError
import com.privetec.sdk.combo.model.error.convert
import com.privetec.sdk.combo.model.error.matched
import com.privetec.sdk.combo.model.error.cause.ServerError
import com.privetec.sdk.combo.model.error.cause.UserCancelled
import com.privetec.sdk.combo.model.error.cause.base.ThirdPartyError
import com.privetec.sdk.combo.model.errortracking.EventBreadcrumb
import com.privetec.sdk.combo.model.errortracking.EventLevel
import com.privetec.sdk.combo.model.errortracking.EventScope
import com.privetec.sdk.combo.utils.LogUtils
import com.privetec.sdk.combo.utils.Variant
import com.privetec.sdk.combo.utils.getCombinedModuleVersions
import com.privetec.sdk.core.utils.DeviceUtils
import java.util.EnumMap

object ErrorTrackingManager {

    object Constants {
        const val MODULE_VERSIONS = "combo.sdk.modules"
        const val SDK_ANDROID_VERSION = "combo.sdk.android_version"
        const val DISTRO = "combo.distro"
        const val DEVICE_ID = "combo.device_id"
        const val COMBO_ERROR = "combo.sdk.error"
        const val VARIANT = "combo.variant"

        const val IDP = "combo.idp"
    }

    private const val tag = "ErrorTrackingManager# "

    /**
     * Backends keyed by Module; each public call loops over all of them, so an empty map makes
     * every call a no-op.
     */
    private lateinit var errorTrackingMap: EnumMap<Module, IErrorTracking>

    private fun createBuiltInTags(distro: String): Map<String, String> {
        val builtInTagMap = mutableMapOf<String, String>()
        builtInTagMap[Constants.SDK_ANDROID_VERSION] = SDK_VERSION
        builtInTagMap[Constants.DISTRO] = distro
        builtInTagMap[Constants.DEVICE_ID] = DeviceUtils.getDeviceId()
        // The variant tag is added only when the variant is non-blank, so backends never receive
        // an empty variant value.
        if (!Variant.variant.isNullOrBlank()) {
            builtInTagMap[Constants.VARIANT] = Variant.variant!!
        }
        return builtInTagMap
    }

    /**
     * Builds one line per module, for example entries a→1.0 and b→2.0 give "a/1.0\nb/2.0".
     */
    private fun formatModulesVersion(): String {
        return getCombinedModuleVersions().map {
            "${it.key}/${it.value}"
        }.joinToString("\n")
    }

    /**
     * Set only after every backend has finished setup. If a backend throws, the flag stays false
     * and the next setup call repeats the work on all backends. Backends passed to loadModules
     * after a successful setup are never set up by it.
     */
    private var initialized = false

    fun setup(context: Context, distro: String) {
        if (initialized) {
            LogUtils.info({ tag }, { "already initialized, skipping setup" })
            return
        }
        val builtInTags = createBuiltInTags(distro)
        val extrasData = mapOf(
            Constants.MODULE_VERSIONS to formatModulesVersion()
        )
        errorTrackingMap.forEach { entry ->
            entry.value.let {
                it.setup(context)
                it.setTags(builtInTags)
                it.setExtra(extrasData)
            }
        }
        initialized = true
    }

    fun setUser(user: User?) {
        // A null user is ignored, so whatever user the backends already hold stays in place.
        user?.let { currentUser ->
            errorTrackingMap.forEach {
                it.value.setUser(currentUser.comboId)
                it.value.setTags(mapOf(Constants.IDP to currentUser.idp))
            }
        }
    }

    fun setBreadcrumbs(breadcrumbs: List<EventBreadcrumb>) =
        errorTrackingMap.forEach { it.value.setBreadcrumbs(breadcrumbs) }

    /**
     * capture error event
     */
    fun captureError(throwable: Throwable, configure: (EventScope.() -> Unit)? = null) {
        this.tracking(throwable, EventLevel.ERROR, configure)
    }

    /**
     * capture info event
     */
    fun captureInfo(throwable: Throwable, configure: (EventScope.() -> Unit)? = null) {
        this.tracking(throwable, EventLevel.INFO, configure)
    }

    /**
     * capture warning event
     */
    fun captureWarning(
        throwable: Throwable,
        configure: (EventScope.() -> Unit)? = null
    ) {
        this.tracking(throwable, EventLevel.WARNING, configure)
    }

    /**
     * capture exception event
     */
    fun captureException(
        throwable: Throwable,
        configure: (EventScope.() -> Unit)? = null
    ) {
        var eventScope = EventScope()
        configure?.let {
            it.invoke(eventScope)
        }
        // Written after configure runs, so the caller's block cannot override the event-kind tag.
        eventScope.tagMap[Constants.COMBO_ERROR] = "ExceptionError"
        errorTrackingMap.forEach {
            it.value.captureException(throwable, eventScope)
        }
    }

    /**
     * capture message event
     */
    fun captureMessage(
        message: String,
        level: EventLevel,
        configure: (EventScope.() -> Unit)? = null
    ) {
        var eventScope = EventScope()
        configure?.let {
            it.invoke(eventScope)
        }
        eventScope.tagMap[Constants.COMBO_ERROR] = "InternalMessage"
        errorTrackingMap.forEach {
            it.value.captureMessage(message, level, eventScope)
        }
    }

    private fun tracking(
        throwable: Throwable,
        level: EventLevel,
        configure: (EventScope.() -> Unit)? = null
    ) {
        // One scope is shared by all backends, and the loop below rewrites its tag and fingerprint
        // with the same values on each pass.
        val eventScope = EventScope()
        configure?.invoke(eventScope)
        /** forEach处理多个上报  */
        errorTrackingMap.forEach {
            if (throwable is InternalError) {
                // Uses the cause's simple class name, or "InternalError" when there is no cause.
                var errorContent: String = (throwable.cause?.javaClass
                    ?: InternalError::class.java).simpleName
                // This return is non-local out of Kotlin's inline forEach. Server errors and user
                // cancellations therefore leave tracking entirely, and no backend receives them.
                if (throwable.matched(ServerError::class.java) || throwable.matched(UserCancelled::class.java)) {
                    LogUtils.info({ tag }, { "skip upload sentry event, cause = $throwable" })
                    return
                }
                val thirdPartyError = throwable.convert(ThirdPartyError::class.java)
                // A third-party error whose enableTracking is false is dropped for all backends,
                // again via the non-local return.
                if (thirdPartyError != null && !thirdPartyError.enableTracking) {
                    LogUtils.info({ tag }, { "Tracking disabled for this error: $throwable" })
                    return
                }
                if (thirdPartyError != null) {
                    // For example, a cause named X with moduleName m gives "X | m".
                    errorContent += " | ${thirdPartyError.moduleName}"
                }
                eventScope.tagMap[Constants.COMBO_ERROR] = errorContent
                // The fingerprint is set to the same string as the tag, so events are grouped by
                // cause class and module rather than by message text.
                eventScope.fingerprint = mutableListOf(errorContent)
                it.value.captureMessage(
                    "$errorContent\n$throwable",
                    level, eventScope
                )
            } else {
                /** 处理非 InternalError 的异常 */
                eventScope.tagMap[Constants.COMBO_ERROR] = "UnInternalError"
                // A null message appears as the text "null" in this template.
                it.value.captureMessage(
                    "${throwable::class.java.simpleName} \n${throwable.message}",
                    level, eventScope
                )
            }
        }
    }

    internal fun loadModules(errorTrackingMap: EnumMap<Module, IErrorTracking>) {
        this.errorTrackingMap = errorTrackingMap
    }
}
