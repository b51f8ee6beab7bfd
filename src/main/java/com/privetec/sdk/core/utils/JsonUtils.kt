/*
 * Gson-based helpers that turn objects, JSON strings and files into typed objects, maps and
 * Bundles, and turn objects and maps back into JSON. The parsing helpers catch failures, print
 * them through printStackTrace and return null or a caller-supplied default instead of throwing.
 * Map conversion goes through JSON: a receiver that is not a String is first serialized with
 * toJson and then read back as Map<String, Any>. toBundle builds on that map.
 */
package com.privetec.sdk.core.utils

import android.os.Bundle
import androidx.core.os.bundleOf
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.privetec.sdk.combo.utils.printStackTrace
import java.io.File
import java.io.FileInputStream
import java.lang.reflect.Type

/**
 * Round-trips the receiver through JSON with a plain Gson, so numeric values come back as Double.
 * Only syntax errors are caught here.
 */
fun Any?.convertToMap(): Map<String, Any>? {
    return try {
        val gson = Gson()
        val jsonStr = gson.toJson(this)
        val type = object : TypeToken<Map<String, Any>>() {}.type
        gson.fromJson<Map<String, Any>>(jsonStr, type)
    } catch (e: JsonSyntaxException) {
        e.printStackTrace()
        null
    }
}

/**
 * The anonymous TypeToken keeps generic arguments, so a target such as List<Foo> is built with Foo
 * elements. Any failure yields null.
 */
inline fun <reified T> String.fromJson(): T? = try {
    Gson().fromJson<T>(this, object : TypeToken<T>() {}.type)
} catch (e: JsonParseException) {
    printStackTrace { e }
    null
} catch (e: Exception) {
    printStackTrace { e }
    null
}

/**
 * T::class.java drops generic arguments, so for List<Foo> the elements are not Foo objects; use
 * fromJson for generic targets.
 */
inline fun <reified T> String.fromJsonCovert(): T? = try {
    Gson().fromJson(this, T::class.java)
} catch (e: JsonParseException) {
    printStackTrace { e }
    null
} catch (e: Exception) {
    printStackTrace { e }
    null
}

fun String.fromJsonMapType(): Map<String, Any>? {
    return try {
        Gson().fromJson(this, object : TypeToken<Map<String, Any>>() {}.type)
    } catch (e: JsonParseException) {
        printStackTrace { e }
        null
    } catch (e: Exception) {
        printStackTrace { e }
        null
    }
}

val gsonBuilder: GsonBuilder
    get() = GsonBuilder()
        .excludeFieldsWithoutExposeAnnotation()

/**
 * The runtime type of defaultValue picks the accessor, so "{\"a\":\"5\"}".getValue("a", 0) returns
 * 5 as an Int. Null or empty text, a missing key, non-object JSON or a failed conversion all
 * return defaultValue.
 */
fun String?.getValue(key: String, defaultValue: Any = ""): Any {
    return if (this == null || this.isEmpty()) {
        defaultValue
    } else {
        try {
            val jsonObject = JsonParser.parseString(this).asJsonObject
            if (jsonObject.isJsonNull || !jsonObject.has(key)) {
                defaultValue
            } else {
                when (defaultValue) {
                    is String -> jsonObject[key].asString
                    is Int -> jsonObject[key].asInt
                    is Long -> jsonObject[key].asLong
                    is Float -> jsonObject[key].asFloat
                    is Double -> jsonObject[key].asDouble
                    is Boolean -> jsonObject[key].asBoolean
                    is JsonObject -> jsonObject[key].asJsonObject
                    is JsonArray -> jsonObject[key].asJsonArray

                    else -> jsonObject[key].asString
                }
            }
        } catch (e: JsonParseException) {
            printStackTrace { e }
            defaultValue
        } catch (e: Exception) {
            // This covers cases such as a JSON null value, or a non-numeric string read with a
            // numeric default.
            printStackTrace { e }
            defaultValue
        }
    }
}

/**
 * 转换为 Bundle
 */
fun String.toBundle(): Bundle? {
    val map = this.toMap()
    // No Bundle is made for unparsable or empty JSON. Otherwise each map entry becomes a key/value
    // pair passed to bundleOf.
    return if (map.isNullOrEmpty()) {
        null
    } else {
        val pairs = map.toList().toTypedArray()
        bundleOf(*pairs)
    }
}

fun Any.toJson(): String {
    return Gson().toJson(this)
}

fun <T> Map<String, T>.toJsonMapType(): String {
    return Gson().toJson(this)
}

fun Any.toMap(): Map<String, Any>? {
    // A String receiver is taken as the JSON text itself rather than being serialized again as a
    // quoted string.
    val json = if (this is String) this else this.toJson()
    return try {
        val type = object : TypeToken<Map<String, Any>>() {}.type
        GsonBuilder().registerTypeAdapter(type, MapDeserializer())
            .create().fromJson<Map<String, Any>?>(json, type)
    } catch (
        e: JsonParseException
    ) {
        printStackTrace { e }
        null
    } catch (e: Exception) {
        printStackTrace { e }
        null
    }
}

/**
 * 指定类型，用此方法
 */
@Suppress("unused")
fun Any.toJson(typeOfSrc: Type): String {
    // Serializes with the given declared Type, keeping generic details that the runtime class
    // would lose.
    return Gson().toJson(this, typeOfSrc)
}

@Suppress("unused")
fun Map<String, Any>.toJson(): String {
    // Serializes using the runtime map class, such as LinkedHashMap.
    return Gson().toJson(this, this::class.java)
}

/**
 * 从文件中读取实体类
 */
fun <T> File.fromJson(classOfT: Class<T>): T? = try {
    // use closes the reader, and a missing file or bad JSON both yield null.
    FileInputStream(this).reader(Charsets.UTF_8).use { Gson().fromJson(it, classOfT) }
} catch (e: JsonParseException) {
    printStackTrace { e }
    null
} catch (e: Exception) {
    printStackTrace { e }
    null
}
