/*
 * Shows a non-cancellable, full-screen dialog that sends the typed code and the ticket given at
 * construction to ComboClient.activatePayer. The init block wires the input field, close icon and
 * activate button. The button runs the private activatePayer pair, which first validates the code
 * and then makes the request in a main-thread coroutine. Failures only show a toast. Success and
 * the close icon are reported to the listener set through setActivationCodeDialogCallback.
 */
package com.privetec.sdk.combo.view

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.view.WindowInsetsCompat
import com.privetec.sdk.R
import com.privetec.sdk.combo.model.error.Errors
import com.privetec.sdk.combo.model.error.InternalError
import com.privetec.sdk.combo.model.error.cause.UserCancelled
import com.privetec.sdk.combo.networking.ComboClient
import com.privetec.sdk.combo.utils.KeyboardUtils
import com.privetec.sdk.combo.utils.LogUtils
import com.privetec.sdk.combo.utils.handleKeyboardListener
import com.privetec.sdk.combo.widget.ComboButton
import com.privetec.sdk.combo.widget.ComboEditView
import com.privetec.sdk.core.utils.ToastUtils
import com.privetec.sdk.core.utils.hideNavigationBar
import com.privetec.sdk.core.utils.hideSystemUI
import com.privetec.sdk.core.view.BaseDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ActivationDialog(private val context: Context, private val ticket: String) :
    BaseDialog(context) {
    /**
     * Outer listener that stays null until setActivationCodeDialogCallback is called; while it is
     * null, success and cancellation are silently dropped.
     */
    private var activationCodeListener: ActivationDialogCallback? = null

    init {
        // A transparent decor with a match-parent layout makes the window fill the screen without
        // the default dialog frame background.
        window?.run {
            decorView.setBackgroundResource(android.R.color.transparent)
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        setContentView(R.layout.combo_activation_layout)

        setCancelable(false)
        val rlMain = findViewById<RelativeLayout>(R.id.rl_main)
        val btnActive = findViewById<ComboButton>(R.id.combo_activation_code_btn_active)
        val etCode = findViewById<ComboEditView>(R.id.combo_activation_code_et_code)
        val ivClose = findViewById<ImageView>(R.id.combo_activation_code_iv_close)

        etCode.setOnEditorActionListener(object : ComboEditView.OnComboEditActionListener {
            override fun onEditorActionListener() {
                KeyboardUtils.hideKeyboard(etCode)
            }

            override fun onFocusChanged(hasFocus: Boolean) {
                if (hasFocus) {
                    // Runs each time the field gains focus, passing the root layout and a
                    // dimension resource; losing focus triggers nothing here.
                    this@ActivationDialog.handleKeyboardListener(
                        rlMain,
                        R.dimen.combo_activation_move
                    )
                }
            }
        })

        // Reports cancellation as an error built from UserCancelled; the dialog does not dismiss
        // itself here, so closing is left to the listener.
        ivClose.setOnClickListener {
            activationCodeListener?.onFailed(
                Errors.create(
                    UserCancelled()
                )
            )
        }

        btnActive.setOnClickListener {
            // Focus is cleared and the keyboard hidden before the code is read, so the request
            // starts with the input closed.
            etCode.clearFocus()
            KeyboardUtils.hideKeyboard(etCode)
            activatePayer(etCode.getTextContent())
        }

        window.hideSystemUI()
        window.hideNavigationBar()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowInsetsCompat.Type.ime()
    }

    fun setActivationCodeDialogCallback(activationCodeListener: ActivationDialogCallback?): ActivationDialog {
        this.activationCodeListener = activationCodeListener
        return this
    }

    /**
     * Null or empty input, for example "", shows the required toast and returns without a network
     * call. Otherwise a failure only toasts its message and leaves the dialog open for another
     * try, and only success is forwarded to the outer listener.
     */
    private fun activatePayer(activationCode: String?) {
        if (activationCode.isNullOrEmpty()) {
            ToastUtils.show(R.string.combo_activation_required_toast)
            return
        }
        activatePayer(ticket, activationCode, object : ActivationDialogCallback {
            override fun onFailed(error: InternalError) {
                ToastUtils.show(error.errorMsg)
            }

            override fun onSuccess(identityToken: String, expiresAt: Int) {
                activationCodeListener?.onSuccess(
                    identityToken,
                    expiresAt
                )
            }

        })
    }

    private fun activatePayer(
        ticket: String,
        activationCode: String,
        activationDialogCallback: ActivationDialogCallback?
    ) {
        // Each click creates a new main-dispatcher scope, so repeated taps start independent
        // requests and the callbacks run on the UI thread; only InternalError is caught and passed
        // to onFailed.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val response =
                    ComboClient.activatePayer(activationCode, ticket)
                LogUtils.debug("ActivationDialog", "activatePayer = $response")
                activationDialogCallback?.onSuccess(response.identityToken, response.expiresAt)
            } catch (error: InternalError) {
                activationDialogCallback?.onFailed(error)
            }
        }
    }

    /**
     * onFailed carries an InternalError, and onSuccess carries the identity token and expiresAt
     * exactly as the response returned them.
     */
    interface ActivationDialogCallback {
        fun onFailed(error: InternalError)
        fun onSuccess(identityToken: String, expiresAt: Int)
    }
}
