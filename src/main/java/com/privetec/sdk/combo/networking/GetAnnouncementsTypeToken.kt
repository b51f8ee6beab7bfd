/*
 * Declares a concrete TypeToken subclass so Gson can recover the generic GetAnnouncements.Response
 * type at runtime.
 */
package com.privetec.sdk.combo.networking

import com.google.gson.reflect.TypeToken
import com.privetec.sdk.combo.networking.model.GetAnnouncements

class GetAnnouncementsTypeToken : TypeToken<GetAnnouncements.Response>()
