/*
 * Invoking this object returns fixed text naming app update success.
 */
package com.privetec.sdk.combo

private object UpdateAppSuccessMessage : () -> String by { "onUpdateAppSuccess" }
