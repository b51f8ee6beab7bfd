/*
 * Returns a fixed log line for the ad preload callback, with no values inserted.
 */
package com.privetec.sdk.combo

private object PreloadAdMessage:() -> String{
    override fun invoke(): String {
        return "onPreloadAd = placementId"
    }

}
