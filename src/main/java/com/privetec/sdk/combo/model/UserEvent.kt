/*
 * Sealed hierarchy of user events; Cleared is its only case.
 */
package com.privetec.sdk.combo.model

sealed class UserEvent {
    object Cleared : UserEvent()
}
