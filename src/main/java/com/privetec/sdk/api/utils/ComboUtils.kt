/*
 * Static helpers that turn JSON strings into objects, lists and maps, and image URLs into Uris.
 * The Gson parsers create a new Gson on each call, log any failure through printStackTrace and
 * return null instead of throwing. The other JSON helpers hand the work to shared extension
 * functions. Both image helpers fetch a bitmap from the URL on the IO dispatcher and then convert
 * it to a Uri: one suspends, and the other blocks its thread.
 */
package com.privetec.sdk.api.utils

import android.content.Context
import android.net.Uri
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.privetec.sdk.combo.utils.printStackTrace
import com.privetec.sdk.core.utils.getValue
import com.privetec.sdk.core.utils.toBitmap
import com.privetec.sdk.core.utils.toJson
import com.privetec.sdk.core.utils.toMap
import com.privetec.sdk.core.utils.toUri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import java.lang.reflect.Type

object ComboUtils {

    @JvmStatic
    fun <T> fromJson(jsonString: String, clazz: Class<T>): T? {
        // Any parse or type error ends in null, so callers must null-check the result.
        return try {
            Gson().fromJson(jsonString, clazz)
        } catch (e: JsonParseException) {
            printStackTrace { e }
            null
        } catch (e: Exception) {
            printStackTrace { e }
            null
        }
    }

    @JvmStatic
    fun getValue(jsonString: String, key: String, defaultValue: Any): Any {
        return jsonString.getValue(key, defaultValue)
    }

    @JvmStatic
    fun toJson(dataClass: Any): String {
        return dataClass.toJson()
    }

    @JvmStatic
    fun toMap(jsonString: String): Map<String, Any> {
        // A null result from the extension becomes an empty map, so callers cannot tell bad JSON
        // from an empty object.
        return jsonString.toMap() ?: mapOf()
    }

    /**
     * 获取图片的Uri资源
     * @param context Context
     * @param imageUrl String
     * @return Uri
     */
    suspend fun getImageUri(context: Context, imageUrl: String): Uri? {
        // withContext suspends until its block finishes, so result is assigned before it is
        // returned.
        var result: Uri?
        withContext(Dispatchers.IO) {
            val bitmap = imageUrl.toBitmap()
            // If no bitmap is decoded, the result is null and toUri is skipped.
            result = bitmap?.toUri(context)
        }
        return result
    }

    /**
     * 获取图片的Uri资源（同步函数，慎用）
     * @param context Context
     * @param imageUrl String
     * @return Uri
     */
    @Throws(InterruptedException::class)
    fun getImageUriSync(context: Context, imageUrl: String): Uri? {
        // runBlocking holds the calling thread until the IO work ends, so this should not run on
        // the main thread.
        return runBlocking {
            var result: Uri?
            withContext(Dispatchers.IO) {
                val bitmap = imageUrl.toBitmap()
                result = bitmap?.toUri(context)
            }
            return@runBlocking result
        }
    }

    /**
     * 将JSON字符串解析为指定类型（类型参数需具体化）
     * @param jsonString String
     * @return T
     */
    inline fun <reified T> inlineFromJson(jsonString: String): T? {
        return try {
            // The anonymous TypeToken keeps the reified T, because the function is inline, so a
            // type such as List<User> keeps its element type.
            Gson().fromJson(jsonString, object : TypeToken<T>() {}.type)
        } catch (e: JsonParseException) {
            printStackTrace { e }
            null
        } catch (e: Exception) {
            printStackTrace { e }
            null
        }
    }

    /**
     * 将JSON字符串解析为列表
     * @param jsonString String
     * @param clazz Class of the list's elements
     * @return List
     */
    @JvmStatic
    fun <T> fromJsonList(jsonString: String, clazz: Class<T>): List<T>? {
        return try {
            // A Class cannot carry generic arguments, so the List type is built at runtime:
            // passing User gives List<User>, and elements come back as User objects rather than
            // generic maps.
            val type: Type = TypeToken.getParameterized(List::class.java, clazz).type
            Gson().fromJson(jsonString, type)
        } catch (e: JsonParseException) {
            printStackTrace { e }
            null
        } catch (e: Exception) {
            printStackTrace { e }
            null
        }
    }
}
