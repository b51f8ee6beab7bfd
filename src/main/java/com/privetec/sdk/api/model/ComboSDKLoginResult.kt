/*
 * Its loginInfo is mutable and null by default, so it can be filled later.
 */
package com.privetec.sdk.api.model

data class ComboSDKLoginResult(var loginInfo: ComboSDKLoginInfo? = null)
