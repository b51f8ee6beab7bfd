/*
 * Pairs a scene identifier string with its display name.
 */
package com.privetec.sdk.combo.model.share

data class JSShareScene(val scene: String, val displayName: String)
