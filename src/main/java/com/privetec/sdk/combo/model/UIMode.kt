/*
 * The two UI modes, each paired with a lowercase string value.
 */
package com.privetec.sdk.combo.model

enum class UIMode(val value: String) {
    CHINA("china"),
    GLOBAL("global"),
}
