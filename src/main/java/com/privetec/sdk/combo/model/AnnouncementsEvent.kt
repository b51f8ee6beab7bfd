/*
 * Closed set of announcement events, whose only case is the Closed object.
 */
package com.privetec.sdk.combo.model

sealed class AnnouncementsEvent {
    object Closed : AnnouncementsEvent()
}
