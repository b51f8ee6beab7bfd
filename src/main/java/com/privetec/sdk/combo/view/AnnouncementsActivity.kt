/*
 * Hosts the announcements web view, which it takes from AnnouncementsManager rather than creating
 * it, and closes itself when an AnnouncementsEvent.Closed is posted on the Bus. Bus registration
 * in onCreate is paired with unregistration in onDestroy, where Callback.onOpenAnnouncements is
 * also invoked.
 */
package com.privetec.sdk.combo.view

import android.os.Bundle
import com.privetec.sdk.combo.Callback
import com.privetec.sdk.combo.manager.AnnouncementsManager
import com.privetec.sdk.combo.model.AnnouncementsEvent
import com.privetec.sdk.combo.utils.GameOrientationUtil
import com.privetec.sdk.combo.utils.LoadingDialogUtil
import com.privetec.sdk.combo.utils.LogUtils
import com.privetec.sdk.combo.view.web.BaseGameSupportWebActivity
import com.privetec.sdk.core.bus.Bus
import com.privetec.sdk.core.view.TransparentWebView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 公告
 */
class AnnouncementsActivity : BaseGameSupportWebActivity() {
    private val tag = "AnnouncementsActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //设置屏幕方向
        GameOrientationUtil.setRequestedOrientation(this)
        Bus.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        Callback.onOpenAnnouncements()
        Bus.unregister(this)
    }

    override fun onResume() {
        super.onResume()
        LogUtils.info(tag, "onResume")
        // Any loading dialog still showing is dismissed each time the screen returns to the
        // foreground.
        LoadingDialogUtil.dismiss()
    }

    override fun getWebView(): TransparentWebView? {
        return AnnouncementsManager.getWebView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun closeAnnouncements(event: AnnouncementsEvent.Closed) {
        LogUtils.info(tag, "closeAnnouncements called")
        // Passing 0, 0 right after finish removes the exit transition animation.
        finish()
        overridePendingTransition(0, 0)
    }
}
