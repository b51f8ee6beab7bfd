/*
 * Captures IdentityExists.Response as a runtime Type for IdentityExistsParser's Gson call.
 */
package com.privetec.sdk.combo.networking

import com.google.gson.reflect.TypeToken
import com.privetec.sdk.combo.networking.model.IdentityExists

internal class IdentityExistsResponseType : TypeToken<IdentityExists.Response>()
