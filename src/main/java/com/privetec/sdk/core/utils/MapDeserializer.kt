/*
 * A Gson adapter whose read walks the token stream itself, recursing once per nested array or
 * object and choosing Int, Long or Double for numbers, while write is handed unchanged to Gson's
 * default adapter for Any.
 */
package com.privetec.sdk.core.utils

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException

// 可返回Map、List、基础类型或null的适配器
class MapDeserializer: TypeAdapter<Any>() {
    /**
     * Gson's own adapter for Any; only write uses it, so output follows Gson's usual rules.
     */
    private val delegate: TypeAdapter<Any> = Gson().getAdapter(Any::class.java)

    @Throws(IOException::class)
    override fun read(`in`: JsonReader): Any? {
        // Each call consumes exactly one whole value, which leaves the reader at the next element
        // or name for the loops below.
        return when (`in`.peek()) {
            JsonToken.BEGIN_ARRAY -> {
                val list: MutableList<Any?> = ArrayList()
                `in`.beginArray()
                while (`in`.hasNext()) {
                    list.add(read(`in`))
                }
                `in`.endArray()
                list
            }
            JsonToken.BEGIN_OBJECT -> {
                // LinkedTreeMap keeps keys in input order; a repeated key keeps its first position
                // but takes the later value.
                val map: MutableMap<String, Any?> = LinkedTreeMap()
                `in`.beginObject()
                while (`in`.hasNext()) {
                    map[`in`.nextName()] = read(`in`)
                }
                `in`.endObject()
                map
            }
            JsonToken.STRING -> `in`.nextString()
            JsonToken.NUMBER -> {
                val n = `in`.nextString()
                // A number with a dot becomes Double. Otherwise it becomes Int when it fits in an
                // Int, and Long when it does not. For example, 3 gives Int, 3000000000 and
                // -3000000000 give Long and 3.0 gives Double.
                if (n.indexOf('.') != -1) n.toDouble() else if (n.toLong() in Int.MIN_VALUE..Int.MAX_VALUE) n.toInt() else n.toLong()
            }
            JsonToken.BOOLEAN -> `in`.nextBoolean()
            JsonToken.NULL -> {
                `in`.nextNull()
                null
            }
            else -> throw IllegalStateException()
        }
    }

    @Throws(IOException::class)
    override fun write(writer: JsonWriter?, value: Any) {
        delegate.write(writer, value)
    }
}
