/*
 * Closed set of complaint events, whose only case is the Closed object.
 */
package com.privetec.sdk.combo.model

sealed class ComplainEvent {
    object Closed : ComplainEvent()
}
