/*
 * Hands the activity and share options straight to ShareManager.share, suspending until that call
 * returns.
 */
package com.privetec.sdk.combo

import android.app.Activity
import com.privetec.sdk.combo.manager.ShareManager
import com.privetec.sdk.combo.model.share.ShareOptions

private suspend fun shareAction(activity: Activity, options: ShareOptions) {
    ShareManager.share(activity, options)
}
