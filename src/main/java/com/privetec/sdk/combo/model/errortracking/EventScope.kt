/*
 * Collects mutable context, tags, breadcrumbs, file attachments, extra values and a fingerprint
 * for an event, and renders them as one line of text.
 */
package com.privetec.sdk.combo.model.errortracking

import java.io.File

class EventScope {
    var contextMap: MutableMap<String,Any> = LinkedHashMap()
    var tagMap: MutableMap<String,Any> = LinkedHashMap()
    var breadcrumbs: MutableList<EventBreadcrumb> = ArrayList()
    var attachments: MutableList<File> = ArrayList()
    var extra: MutableMap<String,Any> = LinkedHashMap()
    var fingerprint: MutableList<String> = ArrayList()

    fun getDescription(): String {
        // The fingerprint is not part of this text; the maps print in insertion order.
        return """
        EventData{ context:${contextMap} , tag:${tagMap} , breadcrumb:${breadcrumbs} ,extra:${extra} , attachment:${attachments} }
    """.trimIndent()
    }
}
