/*
 * Open base class for share options that carries the share target, which defaults to SYSTEM.
 */
package com.privetec.sdk.api.model.options

/**
 * Subclasses call the no-argument constructor, so target starts as SYSTEM and is left out of their
 * data-class equals and copy.
 */
open class ComboSDKShareOptions(
    var target: ComboSDKShareTarget = ComboSDKShareTarget.SYSTEM
)
