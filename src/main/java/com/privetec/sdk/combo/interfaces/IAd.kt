/*
 * Contract for an ad provider that is set up with an app id, then preloads and shows ads described
 * by AdInfo on an Activity.
 */
package com.privetec.sdk.combo.interfaces

import android.app.Activity
import android.content.Context
import com.privetec.sdk.combo.model.ad.AdContext
import com.privetec.sdk.combo.model.ad.AdInfo

internal interface IAd {

    fun setup(context: Context, appId: String)

    val context: AdContext?
        get() = null

    val adPlatform: String

    fun preloadAd(activity: Activity, ad: AdInfo)

    fun showAd(activity: Activity, ad: AdInfo)
}
