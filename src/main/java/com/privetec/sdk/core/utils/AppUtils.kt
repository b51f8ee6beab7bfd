/*
 * AppUtils is a singleton of helpers that read facts about the app and the device from
 * PackageManager, Settings, Build and the default locale. App name, version code and version name
 * are cached in object fields, and an empty string means nothing is cached yet, so a lookup that
 * yields "" is tried again on the next call. Device naming goes from the Bluetooth or device name
 * setting down to getDeviceModel as the last fallback. isInMainProcess compares the name from
 * getProcessName with applicationInfo.processName.
 */
package com.privetec.sdk.core.utils

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Build
import android.os.LocaleList
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import androidx.core.content.pm.PackageInfoCompat
import com.privetec.sdk.SDK_VERSION
import com.privetec.sdk.combo.utils.LogUtils
import com.privetec.sdk.combo.utils.printStackTrace
import java.util.Locale

object AppUtils {
    private const val TAG: String = "AppUtils# "

    /**
     * These caches live for the whole process, so the first non-empty value read is returned from
     * then on.
     */
    private var appVersionName: String = ""
    private var appVersionCode: String = ""
    private var appName: String = ""

    const val WEIXIN_PACKAGENAME = "com.tencent.mm"

    /**
     * A missing or blank bluetooth_name setting falls back to the brand and model text from
     * getDeviceModel.
     */
    private fun getBlueToothName(context: Context): String {
        return Settings.Secure
            .getString(context.contentResolver, "bluetooth_name")
            ?.takeIf { it.isNotBlank() }
            ?: getDeviceModel()
    }

    private fun getPackageInfo(
        context: Context?,
        packageName: String?,
    ): PackageInfo? {
        if (!context.checkNotNull()) return null
        if (TextUtils.isEmpty(packageName)) {
            LogUtils.debug(
                { TAG }
            ) { "packageName con't be null" }
            return null
        }
        return try {
            // The isEmpty check above rules out null, so !! only sees a non-empty name. Any lookup
            // exception, including an unknown package, is logged and turned into null.
            context?.packageManager?.getPackageInfo(packageName!!, 0)
        } catch (e: Exception) {
            LogUtils.debug(
                { TAG }
            ) { "package: $packageName not found" }
            null
        }
    }

    /**
     * From Android P on, the name comes from Application.getProcessName. Before P it comes from
     * ActivityThread.currentProcessName by reflection, and "" is returned when that gives no
     * String or throws. isAgreePrivacy only chooses which message is logged, since both branches
     * return "".
     */
    private fun getProcessName(context: Context, isAgreePrivacy: Boolean): String = when {
        PlatformUtils.greaterEqualP() -> {
            LogUtils.debug(
                { TAG }
            ) { "NewAPI for processName" }
            Application.getProcessName()
        }

        else -> {
            // Before Android P the current process name is only reachable through ActivityThread.
            try {
                // Passing false loads the class without running its static initializers.
                val activityThreadClass =
                    Class.forName("android.app.ActivityThread", false, Application::class.java.classLoader)

                activityThreadClass.getDeclaredMethod("currentProcessName").let { method ->
                    method.isAccessible = true
                    // A result that is not a String, such as null, falls through to the ""
                    // fallback below.
                    method.invoke(null).let { processName ->
                        if (processName is String) {
                            LogUtils.debug(
                                { TAG }
                            ) { "ActivityThread for processName" }
                            return processName
                        }
                    }
                }
            } catch (e: Throwable) {
                LogUtils.debug(
                    { TAG }
                ) { "Unable to check ActivityThread for processName" }
                printStackTrace { e }
            }

            when {
                !isAgreePrivacy -> {
                    LogUtils.debug(
                        { TAG }
                    ) { "isAgreePrivacy false for processName" }
                    ""
                }

                else -> {
                    LogUtils.debug(
                        { TAG }
                    ) { "Failed for processName" }
                    ""
                }
            }
        }
    }

    /**
     * Only whether getPackageInfo throws decides the result. The signature flag differs by API
     * level, but the returned PackageInfo is never read.
     */
    fun checkAppInstalled(
        context: Context?,
        packageName: String?,
    ): Boolean {
        if (context == null) {
            Log.e(TAG, "Context can't be null")
            return false
        }

        if (packageName.isNullOrEmpty()) {
            Log.e(TAG, "Package name can't be null or empty")
            return false
        }

        return try {
            context.packageManager.let { packageManager ->
                if (PlatformUtils.is28OrHigher()) {
                    packageManager.getPackageInfo(
                        packageName,
                        PackageManager.GET_SIGNING_CERTIFICATES
                    )
                } else {
                    packageManager.getPackageInfo(
                        packageName,
                        PackageManager.GET_SIGNATURES
                    )
                }
            }
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        } catch (e: Exception) {
            Log.e(TAG, "Error checking if app is installed: ${e.message}")
            e.printStackTrace()
            false
        }
    }

    fun getAppName(context: Context): String {
        if (!context.checkNotNull()) return ""
        // If the label lookup throws, appName stays "" and the next call tries again.
        if (appName.isEmpty()) {
            try {
                context.packageManager?.let {
                    it.getApplicationInfo(
                        context.packageName,
                        0
                    )?.let { appInfo ->
                        appName = appInfo.loadLabel(it).toString()
                    }
                }
            } catch (e: PackageManager.NameNotFoundException) {
                printStackTrace { e }
            } catch (
                e: Exception
            ) {
                printStackTrace { e }
            }
        }
        return appName
    }

    /**
     * A single cache is shared across all packageName values. Once a code is stored for one
     * package, calls that pass a different packageName get that same stored value.
     */
    fun getAppVersionCode(context: Context, packageName: String = ""): String {
        if (appVersionCode.isEmpty()) {
            getPackageInfo(
                context, packageName.ifEmpty {
                    context.packageName
                },
            ).let {
                // A failed lookup gives "", which is not cached, instead of the text "null".
                appVersionCode = when {
                    // From API 28 on, the long version code is used. For example, a version code
                    // of 42 becomes "42".
                    PlatformUtils.is28OrHigher() -> it?.longVersionCode?.toString() ?: ""
                    else -> it?.versionCode?.toString() ?: ""
                }
            }
        }
        return appVersionCode
    }

    fun getAppVersionName(context: Context): String {
        if (appVersionName.isEmpty()) {

            // A null PackageInfo leaves the cache empty, and a null versionName is stored as "",
            // so both cases are retried.
            getPackageInfo(context, context.packageName)?.let {
                appVersionName = it.versionName ?: ""
            }
        }
        return appVersionName
    }

    /**
     * With BRAND "abc" and MODEL "x1" this returns "abc, x1". MANUFACTURER is read only when BRAND
     * is empty, and "unknown" is returned when both are empty.
     */
    fun getDeviceModel(): String {
        if (Build.BRAND.isNotEmpty())
            return "${Build.BRAND}, ${Build.MODEL}"
        else if (Build.MANUFACTURER.isEmpty())
            return "unknown"
        return Build.MANUFACTURER
    }

    /**
     * Below Android S the Bluetooth name is used, and from S on the device_name global setting is
     * used. With no context available, or after an exception, the result is getDeviceModel.
     */
    fun getDeviceName(): String {
        try {
            return ApplicationContextProvider.autoContext?.let {
                when {
                    Build.VERSION.SDK_INT < Build.VERSION_CODES.S -> getBlueToothName(it)
                    else -> Settings.Global.getString(it.contentResolver, "device_name").takeIf { name ->
                        name.isNotEmpty() }
                        ?: getDeviceModel()
                }
            } ?: getDeviceModel()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return getDeviceModel()
    }

    fun getLanguage(): String {
        return try {
            // From Android N on, the first entry of the user's locale list is used rather than the
            // single default locale.
            val locale = if (PlatformUtils.is24OrHigher()) {
                LocaleList.getDefault().get(0)
            } else {
                Locale.getDefault()
            }

            "${locale.language.lowercase(Locale.getDefault())}-${
                locale.country.lowercase(
                    Locale.getDefault()
                )
            }"
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Every meta-data value type is turned into text, so an Int of 5 becomes "5". Without a
     * meta-data block, metaData is null and the exception from containsKey is caught, giving null.
     */
    fun getMetaData(context: Context, key: String): String? {
        return try {
            val pm: PackageManager = context.packageManager
            val info: ApplicationInfo = pm.getApplicationInfo(
                context.packageName,
                PackageManager.GET_META_DATA
            )

            if (info.metaData.containsKey(key)) {
                info.metaData.get(key).toString()
            } else null
        } catch (e: PackageManager.NameNotFoundException) {
            printStackTrace { e }
            null
        } catch (e: Exception) {
            printStackTrace { e }
            null
        }
    }

    fun getOsVersion(): String {
        return Build.VERSION.RELEASE
    }

    fun getSDKVersion(): String {
        LogUtils.debug(
            { TAG }
        ) { "getSDKVersion: ${SDK_VERSION}" }
        return SDK_VERSION
    }

    fun getShareResolveInfo(
        context: Context,
        packageName: String,
    ): ResolveInfo? {
        if (packageName.isEmpty())
            return null

        return try {
            // The intent matches apps that accept plain-text shares, so only such apps can be
            // found.
            Intent(Intent.ACTION_SEND).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                type = "text/plain"
            }.let { shareIntent ->
                context.packageManager.queryIntentActivities(shareIntent, 0).forEach {
                    if (packageName == it.activityInfo.packageName) {
                        // forEach is inline, so this return leaves getShareResolveInfo with the
                        // first activity whose package matches.
                        return it
                    }
                }
                null
            }
        } catch (e: Exception) {
            printStackTrace { e }
            null
        }
    }

    /**
     * Unlike getAppVersionCode, this reads fresh each time and uses PackageInfoCompat. Only
     * NameNotFoundException is caught.
     */
    fun getVersionCode(context: Context): String {
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    PackageInfoCompat.getLongVersionCode(it).toString()
                } else {
                    it.versionCode.toString()
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            ""
        }
    }

    fun isInMainProcess(context: Context, isAgreePrivacy: Boolean): Boolean {
        return context.applicationInfo.processName.let { mainProcessName ->
            getProcessName(context, isAgreePrivacy).let { processName ->
                LogUtils.debug(
                    { TAG }
                ) { "mainProcessName: $mainProcessName == $processName" }
                // An empty name, meaning it could not be found, counts as the main process. With
                // main process "com.a", a current process "com.a:push" gives false.
                processName.isEmpty() || (mainProcessName == processName)
            }
        }
    }

    /**
     * The orientation the activity requested is checked, not the current screen state. Unspecified
     * or sensor orientations give false.
     */
    fun isPortrait(activity: Activity): Boolean {
        return activity.requestedOrientation.let { orientation ->
            orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    || orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                    || orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                    || orientation == ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT
        }
    }

    fun isWeiXinInstalled(context: Context): Boolean {
        // Uses the same install check as checkAppInstalled, applied to the package in
        // WEIXIN_PACKAGENAME.
        return checkAppInstalled(context, WEIXIN_PACKAGENAME)
    }
}
