/*
 * Severity levels in rising order, from INFO through WARNING to ERROR.
 */
package com.privetec.sdk.combo.model.errortracking

/**
 * Severity of a tracked event or breadcrumb.
 */
enum class EventLevel {
    INFO,
    WARNING,
    ERROR,
}
