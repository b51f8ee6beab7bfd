/*
 * Carries one flag that tells whether new announcements are available.
 */
package com.privetec.sdk.api.model

data class CheckAnnouncementsResult(val newAnnouncementsAvailable: Boolean)
