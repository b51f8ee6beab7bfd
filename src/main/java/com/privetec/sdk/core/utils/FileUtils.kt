/*
 * Reads, writes, copies, creates and deletes files and Android assets, using okio buffered sources
 * and sinks over java.io File and InputStream. Each write or copy first passes the destination
 * through validCanWrite, which may create an empty file as a side effect, then opens a sink and
 * either writes directly or hands both ends to okioWriteAll. Most failures are logged and turned
 * into a default result such as "", false or an empty Properties. The copy methods and the
 * InputStream writeFile let IOException reach the caller. The object holds no mutable state.
 */
package com.privetec.sdk.core.utils

import android.content.Context
import android.text.TextUtils
import com.privetec.sdk.combo.utils.LogUtils
import com.privetec.sdk.combo.utils.printStackTrace
import java.io.Closeable
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.Properties
import okio.BufferedSink
import okio.BufferedSource
import okio.buffer
import okio.sink
import okio.source

/**
 * 文件操作工具类。
 */
object FileUtils {

    private const val TAG = "FileUtils# "

    /**
     * Returns true only for an existing, writable regular file. A missing file is created here and
     * accepted on creation alone, with no canWrite check. createNewFile does not create parent
     * directories, so a missing parent makes it throw; the file then still does not exist, isFile
     * is false, and the result is false. An existing directory is rejected.
     */
    private fun validCanWrite(file: File): Boolean {
        if (!file.exists()) {
            try {
                return file.createNewFile()
            } catch (e: IOException) {
                printStackTrace { e }
            } catch (e: Exception) {
                printStackTrace { e }
            }
        }
        if (!file.isFile) {
            return false
        }
        if (!file.canWrite()) {
            return false
        }
        return true
    }

    /**
     * Both streams are closed explicitly and again by the use blocks. An IOException from writeAll
     * is logged and rethrown, so the caller learns that the copy failed.
     */
    private fun okioWriteAll(source: BufferedSource, sink: BufferedSink) {
        // Exceptions other than IOException are logged and swallowed here, so the copy can end
        // early without the caller knowing.
        source.use {
            sink.use { sink ->
                try {
                    sink.writeAll(source)
                    close(source)
                    close(sink)
                } catch (e: IOException) {
                    printStackTrace { e }
                    throw e
                } catch (e: Exception) {
                    printStackTrace { e }
                }

            }
        }
    }

    /**
     * 将流内容拷贝到一个 File 中去。该方法会关闭输入流及输出流
     * @param inputStream 文件的输入流
     * @param destFile 目标文件
     * @param isAppend 是否在后面追加写入
     */
    @Throws(IOException::class)
    fun copyFile(inputStream: InputStream, destFile: File, isAppend: Boolean = false) {
        val source: BufferedSource
        val sink: BufferedSink
        // A rejected destination still closes the caller's stream, keeping the promise in the KDoc
        // that the input is always closed.
        if (!validCanWrite(destFile)) {
            LogUtils.debug(tag = { TAG }, msg = { LOG_FILE_NO_VALID_OR_WRITE })
            inputStream.close()
            return
        }
        // Opening the sink can throw FileNotFoundException before okioWriteAll runs. That
        // exception reaches the caller, as the @Throws declares, after the input stream is closed.
        source = inputStream.source().buffer()
        sink = try {
            destFile.sink(isAppend).buffer()
        } catch (e: IOException) {
            close(source)
            throw e
        }
        okioWriteAll(source, sink)
    }


    /**
     * 将文件拷贝到一个 File 中去。该方法会关闭输入流及输出流
     * @param srcFile 源文件
     * @param destFile 目标文件
     */
    @Throws(IOException::class)
    fun copyFile(srcFile: File, destFile: File) {

        val source: BufferedSource
        val sink: BufferedSink
        // isFileValid requires length > 0, so copying a zero-byte source file does nothing and
        // leaves the destination untouched.
        if (!isFileValid(srcFile)) {
            LogUtils.debug(tag = { TAG }, msg = { LOG_FILE_NO_VALID })
            return
        }
        if (!validCanWrite(destFile)) {
            LogUtils.debug(tag = { TAG }, msg = { LOG_FILE_NO_VALID_OR_WRITE })
            return
        }
        source = srcFile.source().buffer()
        // sink() without an append flag truncates the destination before the copy starts.
        sink = destFile.sink().buffer()
        okioWriteAll(source, sink)
    }

    /**
     * 读取一个文件的内容
     * @param file 文件
     * @return 文件内容，如果读取失败则返回 “” (空字符串)
     */
    fun readFile(file: File): String {
        // An empty file fails isFileValid, so it returns "", just as a read failure does.
        if (!isFileValid(file)) {
            LogUtils.debug(tag = { TAG }, msg = { LOG_FILE_NO_VALID })
            return ""
        }
        var content: String = ""
        val source: BufferedSource
        try {
            source = file.source().buffer()
            // readUtf8 decodes the whole file as UTF-8 into memory. Malformed bytes do not fail
            // the read.
            content = source.use { it.readUtf8() }
        } catch (e: IOException) {
            printStackTrace { e }
        } catch (e: Exception) {
            printStackTrace { e }
        }
        return content
    }

    /**
     * 读取一个输入流中所有内容，并自动关闭输入流
     * @param inputStream 文件的输入流
     * @return 文件内容，如果读取失败则返回 “” (空字符串)
     */
    fun readFile(inputStream: InputStream): String {
        var content: String = ""

        val source: BufferedSource
        try {
            source = inputStream.source().buffer()
            // The source is closed only when readUtf8 succeeds. On an exception the method returns
            // "" without closing the caller's stream.
            content = source.readUtf8()
            close(source)
        } catch (e: IOException) {
            printStackTrace { e }
        } catch (e: Exception) {
            printStackTrace { e }
        }
        return content
    }

    /**
     * 将一个字符串写入目标文件
     * @param content 字符串内容
     * @param destFile {@link File} 写入文件的目标文件
     * @param isAppend 是否在原文件后继续追加写入，如果{@code false}，会覆盖原文件
     **/
    fun writeFile(content: String, destFile: File, isAppend: Boolean = false) {
        // Empty content returns before the file is touched, so with isAppend false an existing
        // file is not truncated to empty.
        if (TextUtils.isEmpty(content)) {
            LogUtils.debug(tag = { TAG }, msg = { LOG_STRING_EMPTY })
            return
        }
        val sink: BufferedSink
        if (!validCanWrite(destFile)) {
            LogUtils.debug(tag = { TAG }, msg = { LOG_FILE_NO_VALID_OR_WRITE })
            return
        }
        try {
            sink = destFile.sink(isAppend).buffer()
            sink.use { it.writeUtf8(content) }
        } catch (e: IOException) {
            printStackTrace { e }
        } catch (e: Exception) {
            printStackTrace { e }
        }
    }

    /**
     * 将一个字符串写入到目标路径文件
     * @param content 字符串内容
     * @param destPath {@link String} 写入文件的目标文件路径
     * @param isAppend 是否在原文件后继续追加写入，如果{@code false}，会覆盖原文件
     **/
    fun writeFile(content: String, destPath: String, isAppend: Boolean = false) {
        if (TextUtils.isEmpty(destPath)) {
            // An empty path returns silently, with no file created.
            LogUtils.debug(tag = { TAG }, msg = { LOG_STRING_EMPTY })
            return
        }
        val destFile = File(destPath)
        writeFile(content, destFile, isAppend)
    }

    /**
     * 创建文件夹
     * @param path 需要创建的目录
     * @param isForceCreate 如果路径已存在但是不是一个目录时，是否强制删除此路径，根据该路径创建一个文件夹
     * @return 是否创建成功
     */
    fun mkdirs(path: File, isForceCreate: Boolean = false): Boolean {
        // A path that is already a directory counts as success. Example: when "a/b" exists as a
        // regular file, the result is false unless isForceCreate is true; then the file is deleted
        // and the directory tree is created in its place.
        if (path.isDirectory) return true
        if (!path.exists()) return path.mkdirs()
        if (isForceCreate) {
            if (!path.delete()) {
                return false
            }
            return path.mkdirs()
        }
        return false
    }

    /**
     * 创建文件夹
     * @param path {@link String} 需要创建的目录
     * @return 是否创建成功
     */
    fun mkdirs(path: String): Boolean {
        if (TextUtils.isEmpty(path)) {
            LogUtils.debug(tag = { TAG }, msg = { LOG_STRING_EMPTY })
            return false
        }
        return mkdirs(File(path))
    }

    /**
     * 删除文件或者文件夹
     * @param file 文件
     */
    fun deleteFileOrDir(file: File) {
        if (file.exists()) {
            if (file.isDirectory) {
                // Deletion is depth-first, because File.delete removes only empty directories.
                // listFiles returns null when the directory cannot be listed; the children are
                // then skipped and the delete of this directory most likely fails. The result of
                // every delete is ignored.
                val children = file.listFiles()
                if (children != null) {
                    for (sonFile in children) {
                        deleteFileOrDir(sonFile)
                    }
                }
            }
            file.delete()
        }
    }

    /**
     * 删除文件或者文件夹
     * @param path {@link String} 文件路径
     */
    fun deleteFileOrDir(path: String) {
        if (TextUtils.isEmpty(path)) {
            LogUtils.debug(tag = { TAG }, msg = { LOG_STRING_EMPTY })
            return
        }
        deleteFileOrDir(File(path))
    }

    @Deprecated("请使用 okio 实现一个数据流操作方法")
    fun close(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (e: Exception) {
            printStackTrace { e }
        } catch (e: Throwable) {
            printStackTrace { e }
        } finally {
            // 再次关闭，忽略异常
            try {
                closeable?.close()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * 关闭输入流
     */
    fun close(source: BufferedSource?) {
        // Same contract as the Closeable overload. okioWriteAll and readFile rely on it so that a
        // close failure does not mask the result of the read or copy.
        try {
            source?.close()
        } catch (e: Exception) {
            printStackTrace { e }
        } catch (e: Throwable) {
            printStackTrace { e }
        } finally {
            // 再次关闭，忽略异常
            try {
                source?.close()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * 关闭输出流
     */
    fun close(sink: BufferedSink?) {
        // Same contract as the Closeable overload. It is used after writeAll, so an error while
        // flushing buffered bytes on close is logged here and not reported to the copy's caller.
        try {
            sink?.close()
        } catch (e: Exception) {
            printStackTrace { e }
        } catch (e: Throwable) {
            printStackTrace { e }
        } finally {
            // 再次关闭，忽略异常
            try {
                sink?.close()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * 读取一个文件的内容
     * @param context
     * @param assetFileName assets 目录下的文件名
     * @return 文件内容，失败则返回 “” (空字符串)
     */
    fun readFileFromAssets(context: Context, assetFileName: String): String {
        // checkNotNull is an extension with noDebug = true. When it reports false, the result is
        // "" without touching the assets.
        if (context.checkNotNull(noDebug = true).not()) {
            LogUtils.debug(tag = { TAG }, msg = { LOG_CONTEXT_NULL })
            return ""
        }
        if (TextUtils.isEmpty(assetFileName)) {
            LogUtils.debug(tag = { TAG }, msg = { LOG_STRING_EMPTY })
            return ""
        }
        var content: String = ""
        val source: BufferedSource
        try {
            // A missing asset makes assets.open throw, and that is caught below, so the caller
            // sees "" rather than an error.
            source = context.assets.open(assetFileName).source().buffer()
            content = source.use { it.readUtf8() }
        } catch (e: IOException) {
            printStackTrace { e }
        } catch (e: Exception) {
            printStackTrace { e }
        }
        return content
    }

    /**
     * 将 Assets 目录下的文件拷贝到一个 File 中去
     * @param context
     * @param assetFileName assets 目录下的文件名
     * @param destFile 目标文件
     */
    @Throws(IOException::class)
    fun copyAssetsFile(context: Context, assetFileName: String, destFile: File) {

        // The destination is validated here and again inside copyFile. It may already be created
        // as an empty file before assets.open fails on a missing asset, and that IOException
        // propagates to the caller.
        if (TextUtils.isEmpty(assetFileName)) {
            LogUtils.debug(tag = { TAG }, msg = { LOG_STRING_EMPTY })
            return
        }
        if (!validCanWrite(destFile)) {
            LogUtils.debug(tag = { TAG }, msg = { LOG_FILE_NO_VALID_OR_WRITE })
            return
        }
        val inputStream = context.assets.open(assetFileName)
        copyFile(inputStream, destFile)
    }

    @Throws(IOException::class)
    fun writeFile(inputStream: InputStream, destFile: File, isAppend: Boolean = false) {

        val source: BufferedSource
        val sink: BufferedSink
        if (!validCanWrite(destFile)) {
            LogUtils.debug(tag = { TAG }, msg = { LOG_FILE_NO_VALID_OR_WRITE })
            inputStream.close()
            return
        }
        source = inputStream.source().buffer()
        sink = try {
            destFile.sink(isAppend).buffer()
        } catch (e: IOException) {
            close(source)
            throw e
        }
        okioWriteAll(source, sink)
    }

    fun isFileValid(path: String): Boolean {
        // An empty path is treated as invalid without building a File.
        if (TextUtils.isEmpty(path)) return false
        return isFileValid(File(path))
    }

    /**
     * 文件是否正常可用
     * @param file
     * @return
     */
    fun isFileValid(file: File): Boolean {
        // A zero-byte file counts as not valid, so every reader and copier that uses this check
        // treats an empty file like a missing one.
        return (file.exists()
                && file.isFile
                && file.length() > 0
                && file.canRead())
    }

    /**
     * 判断文件是否存在
     * @return true 表示存在
     */
    fun isExists(path: String): Boolean {
        return !TextUtils.isEmpty(path) && File(path).exists()
    }

    /**
     * Unlike the String overload, an empty array is not rejected. With isAppend false the file is
     * still opened and truncated to zero bytes.
     */
    fun writeFile(bytes: ByteArray, destFile: File, isAppend: Boolean = false) {
        if (!validCanWrite(destFile)) {
            LogUtils.debug(tag = { TAG }, msg = { LOG_FILE_NO_VALID_OR_WRITE })
            return
        }
        try {
            val sink = destFile.sink(isAppend).buffer()
            sink.use { it.write(bytes) }
        } catch (e: IOException) {
            printStackTrace { e }
        } catch (e: Exception) {
            printStackTrace { e }
        }
    }

    /**
     * Nothing here suspends, so the read runs on whatever dispatcher calls it. On failure it
     * returns "", never null. The text is read as UTF-8 and is not parsed.
     */
    suspend fun getJsonDataFromAsset(context: Context,
                                     fileName: String
    ): String? {
        return try {
            context.assets.open(fileName).bufferedReader().use { it.readText() }
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     *  读取assets文件内容为Properties对象
     */
    fun readPropertiesFromAssets(context: Context, assetFileName: String): Properties {
        if (context.checkNotNull(noDebug = true).not()) {
            LogUtils.debug(tag = { TAG }, msg = { LOG_CONTEXT_NULL })
            return Properties()
        }
        if (assetFileName.isEmpty()) {
            LogUtils.debug(tag = { TAG }, msg = { "Asset file name can't be null " })
            return Properties()
        }
        // Properties.load(InputStream) decodes as ISO 8859-1. If loading fails partway, the
        // entries read so far stay in the returned object.
        val properties = Properties()
        try {
            context.assets.open(assetFileName).use { properties.load(it) }
        } catch (e: IOException) {
            printStackTrace { e }
        } catch (e: Exception) {
            printStackTrace { e }
        }
        return properties
    }

}
