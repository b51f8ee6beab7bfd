/*
 * Base dialog for borderless windows. The constructor updates the language environment, removes
 * the title, clears the decor background and window animations, and extends the window into the
 * notch. Full-screen is reapplied each time the dialog gains focus.
 */
package com.privetec.sdk.core.view

import android.app.Dialog
import android.content.Context
import android.view.Window
import com.privetec.sdk.combo.manager.LanguageManager
import com.privetec.sdk.core.utils.extendIntoNotchArea
import com.privetec.sdk.core.utils.setFullScreen

open class BaseDialog : Dialog {

    constructor(context: Context, themeResId: Int = 0) : super(context, themeResId) {
        LanguageManager.updateLanguageEnv(context)
        // This must run before any content is set, which is why it sits in the constructor.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = this.window
        window?.let {
            it.decorView.setBackgroundResource(android.R.color.transparent)
            it.setWindowAnimations(0)
        }
        this.window?.extendIntoNotchArea()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            setFullScreen(this.window)
        }
    }
}
