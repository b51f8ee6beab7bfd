/*
 * Runs an optional local HTTP server bound to loopback and indexes the files bundled under the
 * ComboSDK assets folder, both gated by the sdk_localhost_http_server_enabled flag.
 * checkAndStartServer moves an atomic status from IDLE to STARTING to RUNNING, building or reusing
 * the shared server on the IO dispatcher; any failure returns the status to IDLE and is reported
 * through ErrorTrackingManager. loadFiles scans the assets recursively in a background coroutine
 * and then publishes the list of encoded paths, which getAssetsFilesPath hands out as copies.
 * Separate locks guard the server reference and the path list, and stopServer tears down the
 * server and empties the list.
 */
package com.privetec.sdk.combo.manager

import android.annotation.SuppressLint
import android.app.Activity
import android.content.res.AssetManager
import com.privetec.sdk.combo.model.error.Errors
import com.privetec.sdk.combo.model.error.cause.LocalServerError
import com.privetec.sdk.combo.nano.ComboLocalServer
import com.privetec.sdk.combo.parmeters.GlobalParameters
import com.privetec.sdk.combo.utils.LogUtils
import com.privetec.sdk.core.utils.uriEncode
import java.io.IOException
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

internal object LocalServerManager : CoroutineScope by MainScope() {

    /**
     * Localhost Server status.
     */
    internal enum class ServerStatus {
        IDLE, STARTING, RUNNING
    }

    private const val TAG = "ComboLocalServer"
    private const val ASSETS_BASE_FOLDER = "ComboSDK"

    @SuppressLint("StaticFieldLeak")
    internal var comboServer: ComboLocalServer? = null
    internal val comboServerLock = Any()
    internal var assetsFilesPath = mutableListOf<String>()
    internal val assetsFilesLock = Any()
    /**
     * Shared gate between callers: only the caller that wins the IDLE to STARTING swap may start
     * the server.
     */
    internal val status = AtomicReference(ServerStatus.IDLE)

    private val serverEnabled: Boolean
        get() = GlobalParameters.getBooleanValue("sdk_localhost_http_server_enabled")

    internal fun captureException(prefix: String, e: Exception) {
        ErrorTrackingManager.captureException(Errors.create(LocalServerError(prefix, e)))
    }

    internal fun isDirectory(assets: AssetManager, basePath: String, name: String): Boolean {
        return try {
            // Example: basePath "ComboSDK" and name "img" give "ComboSDK/img", and an empty
            // basePath gives just "img".
            val assetPath = if (basePath.isEmpty()) name else "$basePath/$name"
            val children = assets.list(assetPath)
            // An empty folder lists no children, so it is counted as a file.
            children != null && children.isNotEmpty()
        } catch (e: Exception) {
            // A path is treated as a directory only when it lists children
            false
        }
    }

    private fun loadAssetsFiles(activity: Activity) {
        launch(Dispatchers.IO) {
            val files = mutableListOf<String>()
            scanAssets(activity.assets, files, "")
            synchronized(assetsFilesLock) {
                // The list is built privately and swapped in whole, so readers never see a
                // half-filled list.
                assetsFilesPath = files
            }
            LogUtils.info(TAG, "Loaded ${assetsFilesPath.size} assets entries")
        }
    }

    private fun scanAssets(assets: AssetManager, files: MutableList<String>, relativePath: String) {
        // Assets are listed by full path under ASSETS_BASE_FOLDER, but stored paths stay relative
        // to it.
        val currentPath = if (relativePath.isEmpty()) ASSETS_BASE_FOLDER else "$ASSETS_BASE_FOLDER/$relativePath"
        try {
            val entries = assets.list(currentPath) ?: return
            for (entry in entries) {
                // Example: relativePath "data" and entry "a.dat" scan "ComboSDK/data" and store
                // "/data/a.dat".
                val entryRelativePath = if (relativePath.isEmpty()) entry else "$relativePath/$entry"
                if (isDirectory(assets, currentPath, entry)) {
                    scanAssets(assets, files, entryRelativePath)
                } else {
                    // Add encoded path for proper URI matching (e.g., /data/a b.dat -> /data/a%20b.dat)
                    files.add("/${entryRelativePath.uriEncode()}")
                }
            }
        } catch (e: IOException) {
            val message = "Asset scanning failed at [$currentPath]"
            LogUtils.error(TAG, message)
            captureException(message, e)
        }
    }

    fun checkAndStartServer(activity: Activity) {
        if (!serverEnabled) {
            LogUtils.info(TAG, "sdk_localhost_http_server_enabled is false, skip checkAndStartServer")
            return
        }

        // A second call while STARTING or RUNNING returns here, so concurrent calls start the
        // server at most once.
        if (!status.compareAndSet(ServerStatus.IDLE, ServerStatus.STARTING)) {
            LogUtils.debug(TAG, "Server status = ${status.get()}")
            return
        }

        launch(Dispatchers.IO) {
            try {
                val server = synchronized(comboServerLock) {
                    // An instance left over from a failed start is reused rather than created
                    // again.
                    comboServer ?: ComboLocalServer(activity).also { comboServer = it }
                }
                server.start()
                val port = server.listeningPort
                // A port of 0 or less counts as a failed start, and status returns to IDLE so a
                // later call can retry.
                if (port > 0) {
                    status.set(ServerStatus.RUNNING)
                    LogUtils.info(TAG, "Server started on port $port")
                } else {
                    LogUtils.error(TAG, "Failed to get listeningPort after start()")
                    status.set(ServerStatus.IDLE)
                }
            } catch (e: Exception) {
                LogUtils.error(TAG, "Unexpected server error: ${e.stackTraceToString()}")
                status.set(ServerStatus.IDLE)
                captureException("Unexpected server error", e)
            }
        }
    }

    fun getAssetsFilesPath(): List<String> {
        synchronized(assetsFilesLock) {
            return assetsFilesPath.toList()
        }
    }

    fun getServerBaseUrl(): String {
        synchronized(comboServerLock) {
            val port = comboServer?.listeningPort ?: 0
            // Returns an empty string while no server exists or its port is not positive.
            return if (port > 0) "http://127.0.0.1:$port" else ""
        }
    }

    fun isServerAvailable(): Boolean {
        // Also reports false when the flag is off, even if the server is running.
        return serverEnabled && status.get() == ServerStatus.RUNNING
    }

    fun loadFiles(activity: Activity) {
        if (serverEnabled) {
            loadAssetsFiles(activity)
        } else {
            LogUtils.info(TAG, "sdk_localhost_http_server_enabled is false,skip loadFiles")
        }
    }

    fun stopServer() {
        if (status.get() == ServerStatus.RUNNING) {
            synchronized(comboServerLock) {
                comboServer?.stop()
                comboServer = null
            }
            status.set(ServerStatus.IDLE)
        }
        synchronized(assetsFilesLock) {
            // The asset list is cleared whatever the server status is.
            assetsFilesPath.clear()
        }
    }

}
