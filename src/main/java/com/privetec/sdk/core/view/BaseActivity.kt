/*
 * Base activity that wraps its context through LanguageLocalization before creation and reapplies
 * setFullScreen after creation and whenever the window regains focus. It also gives subclasses two
 * opt-in helpers: one pads the content view by the display cutout's safe insets, and one requests
 * the display mode with the highest refresh rate.
 */
package com.privetec.sdk.core.view

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.Display
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import com.privetec.sdk.combo.utils.LogUtils
import com.privetec.sdk.core.utils.LanguageLocalization
import com.privetec.sdk.core.utils.setFullScreen

open class BaseActivity : AppCompatActivity() {

    private var tag = "BaseActivity"

    /**
     * 适配挖孔屏，给设置的View填充安全区域
     */
    protected fun adjustContentViewForCutout() {
        // The padding goes on the android.R.id.content container and is left unchanged when the
        // insets carry no cutout. The insets are returned as they are, so child views still
        // receive them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<ViewGroup>(android.R.id.content)) { view, insets ->
            insets.displayCutout?.let { displayCutout ->
                view.setPadding(
                    displayCutout.safeInsetLeft,
                    displayCutout.safeInsetTop,
                    displayCutout.safeInsetRight,
                    displayCutout.safeInsetBottom
                )
            }
            insets
        }
    }

    override fun attachBaseContext(newBase: Context?) {
        // This runs before onCreate, so every resource the activity loads comes from the context
        // that LanguageLocalization returns.
        super.attachBaseContext(LanguageLocalization.attach(newBase))
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        setFullScreen(window)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            setFullScreen(window)
        }
    }

    protected fun setMaxRefreshRate() {
        // Activity.display and Display.Mode need API 30, so on older devices this method does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val supportedModes = display?.supportedModes
            supportedModes?.let {
                if (supportedModes.isNotEmpty()) {
                    var maxRefreshRateMode: Display.Mode? = supportedModes[0]
                    var maxRefreshRate = supportedModes[0].refreshRate
                    for (element in supportedModes) {
                        // The strict greater-than keeps the earliest mode on ties: rates 60, 120,
                        // 120 select the first 120 Hz mode.
                        if ((element.refreshRate compareTo maxRefreshRate) > 0) {
                            maxRefreshRate = element.refreshRate
                            maxRefreshRateMode = element
                        }
                    }
                    if (maxRefreshRateMode == null) {
                        return
                    }
                    val layoutParams = window.attributes
                    layoutParams.preferredDisplayModeId = maxRefreshRateMode.modeId
                    LogUtils.info(tag, "maxRefreshRateMode = $maxRefreshRateMode")
                    // The attributes are assigned back to the window so that the changed
                    // preferredDisplayModeId takes effect.
                    window.attributes = layoutParams
                } else {
                    LogUtils.warn(tag, "The display does not support any modes.")
                }
            }
        }
    }

}
