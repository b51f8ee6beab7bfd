/*
 * Returns a fixed log line for the short-link success callback.
 */
package com.privetec.sdk.combo

private object OpenShortLinkSuccessMessage:() -> String{
    override fun invoke(): String {
        return "onOpenShortLinkSuccess"
    }

}
