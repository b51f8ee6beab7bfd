/*
 * Invoking this object returns a fixed prefix that ends in a space.
 */
package com.privetec.sdk.combo

private object UpdateGameFailTag : () -> String by { "SdkCallback# " }
