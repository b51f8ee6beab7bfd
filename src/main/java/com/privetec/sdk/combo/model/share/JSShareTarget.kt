/*
 * Groups a target identifier and label with its scene list.
 */
package com.privetec.sdk.combo.model.share

data class JSShareTarget(
    val target: String,
    val displayName: String,
    val scenes: List<JSShareScene>
)
