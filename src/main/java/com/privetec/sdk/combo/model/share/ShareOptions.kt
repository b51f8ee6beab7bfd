/*
 * Base share options whose target defaults to ShareTarget.SYSTEM.
 */
package com.privetec.sdk.combo.model.share

open class ShareOptions(
    var target: ShareTarget = ShareTarget.SYSTEM
)
