/*
 * Shows the WebView held by ComplainManager inside the game-support web activity and applies the
 * game's orientation. It closes itself when a ComplainEvent.Closed is posted on the bus. Bus
 * registration in onCreate is paired with unregistration in onDestroy.
 */
package com.privetec.sdk.combo.view

import android.os.Bundle
import android.webkit.WebView
import com.privetec.sdk.combo.manager.ComplainManager
import com.privetec.sdk.combo.model.ComplainEvent
import com.privetec.sdk.combo.utils.GameOrientationUtil
import com.privetec.sdk.combo.utils.LogUtils
import com.privetec.sdk.combo.view.web.BaseGameSupportWebActivity
import com.privetec.sdk.core.bus.Bus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ComplainActivity : BaseGameSupportWebActivity() {
    override fun getWebView(): WebView? {
        return ComplainManager.webView
    }
    private val tag: String = "ComplainActivity"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        GameOrientationUtil.setRequestedOrientation(this)
        Bus.register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun closeComplain(event: ComplainEvent.Closed) {
        LogUtils.info(tag, "closeComplain called")
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        Bus.unregister(this)
    }

}
