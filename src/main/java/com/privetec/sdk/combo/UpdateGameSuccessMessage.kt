/*
 * Invoking this object returns fixed text naming game update success.
 */
package com.privetec.sdk.combo

private object UpdateGameSuccessMessage : () -> String by { "onUpdateGameSuccess" }
