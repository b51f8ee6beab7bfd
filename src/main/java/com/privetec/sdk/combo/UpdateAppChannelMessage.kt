/*
 * Builds a log message lazily, so Combo.distro is read each time the function is invoked.
 */
package com.privetec.sdk.combo

internal object UpdateAppChannelMessage : () -> String by {
    "updateApp via channel updateGame, distro=${Combo.distro}"
}
