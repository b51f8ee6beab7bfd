/*
 * Declares a file-private string constant, visible only inside this file.
 */
package com.privetec.sdk.combo.manager

private const val UNREGISTER_MESSAGE = "EventBus.unregister(this)"
