/*
 * Shows the WebView held by GiftCodeManager inside the game-support web activity and applies the
 * game's orientation. It finishes when a RedeemGiftCodeEvent.Closed is posted on the bus. The bus
 * registration made in onCreate is removed in onDestroy.
 */
package com.privetec.sdk.combo.view

import android.os.Bundle
import android.webkit.WebView
import com.privetec.sdk.combo.manager.GiftCodeManager
import com.privetec.sdk.combo.model.RedeemGiftCodeEvent
import com.privetec.sdk.combo.utils.GameOrientationUtil
import com.privetec.sdk.combo.utils.LogUtils
import com.privetec.sdk.combo.view.web.BaseGameSupportWebActivity
import com.privetec.sdk.core.bus.Bus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GiftCodeActivity : BaseGameSupportWebActivity()  {

    override fun getWebView(): WebView? {
        return GiftCodeManager.webView
    }
    private val tag: String = "GiftCodeActivity"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Bus.register(this)
        GameOrientationUtil.setRequestedOrientation(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun close(event: RedeemGiftCodeEvent.Closed) {
        LogUtils.info(tag, "close called")
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        Bus.unregister(this)
    }
}
