/*
 * Shows a transparent, untitled loading dialog that can't be cancelled by back press or outside
 * touch. It hides the system bars and extends into the notch area when created, and hides the bars
 * again whenever the dialog regains focus.
 */
package com.privetec.sdk.combo.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import com.privetec.sdk.R
import com.privetec.sdk.core.utils.extendIntoNotchArea
import com.privetec.sdk.core.utils.hideSystemUI

class LoadingDialog(context: Context) : Dialog(context, R.style.TransparentDialogTheme) {
    init {
        // Window features must be requested before content is set, and init runs before onCreate
        // calls setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.combo_loading_dialog_layout)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        window.hideSystemUI()
        window?.extendIntoNotchArea()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            window.hideSystemUI()
        }
    }
}
