/*
 * Holds one breadcrumb message with its category, level and optional extra map.
 */
package com.privetec.sdk.combo.model.errortracking

data class EventBreadcrumb(
    var message: String,
    var category: String = DEFAULT_CATEGORY,
    var level: EventLevel = EventLevel.INFO,
    var extra: Map<String, Any>? = null
) {
    companion object {
        /**
         * Used when no category is given.
         */
        private const val DEFAULT_CATEGORY = "combo"
    }
}
