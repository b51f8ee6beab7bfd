/*
 * Holds the last announcement time and level, both nullable and null by default.
 */
package com.privetec.sdk.combo.model.anns

data class AnnouncementsProfile(
    val lastTime: Int?=null,
    val lastLevel: Int?=null
)
