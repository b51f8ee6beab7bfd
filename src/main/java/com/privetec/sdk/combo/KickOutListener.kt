/*
 * Single callback reporting a kick-out state as a Boolean flag.
 */
package com.privetec.sdk.combo

interface KickOutListener {
    fun onKickOut(kickOut: Boolean)
}
