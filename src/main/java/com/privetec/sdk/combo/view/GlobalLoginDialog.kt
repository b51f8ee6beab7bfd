/*
 * Shows a full-screen login chooser and passes the user's choice to IdPManager. The constructor
 * inflates the layout, binds the views, shows the guest option only when that provider is
 * available, and picks the greeting from the last credential. Closing reports a UserCancelled
 * error through onLoginCancel, and a guest tap dismisses the dialog and then starts a guest login.
 * The companion holds one instance and dismisses it before showing a new one.
 */
package com.privetec.sdk.combo.view

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.privetec.sdk.R
import com.privetec.sdk.combo.manager.IdPManager
import com.privetec.sdk.combo.model.LoginCancelMessage
import com.privetec.sdk.combo.model.account.Credential
import com.privetec.sdk.combo.model.account.IdP
import com.privetec.sdk.combo.model.error.Errors
import com.privetec.sdk.combo.model.error.cause.UserCancelled
import com.privetec.sdk.core.utils.ToastUtils
import com.privetec.sdk.core.utils.getStringById
import com.privetec.sdk.core.utils.setFullScreen
import com.privetec.sdk.core.view.BaseDialog

class GlobalLoginDialog(
    activity: Activity,
    private val lastCredential: Credential? = null
) : BaseDialog(activity) {

    private lateinit var closeBtn: ImageView
    private lateinit var emailLoginBtn: LinearLayout
    private lateinit var guestLoginBtn: LinearLayout
    private lateinit var otherLoginMethods: LinearLayout
    private lateinit var ivGuestRecent: ImageView
    private lateinit var tvWelcome: TextView

    init {
        setContentView(R.layout.combo_activity_global_login)
        // Back presses can't close the dialog, so the close button is the only way to cancel, and
        // it is what reports the cancellation to IdPManager.
        setCancelable(false)
        window?.let {
            setFullScreen(it)
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        // Must run before any lateinit view below is touched, or the first access throws
        // UninitializedPropertyAccessException.
        initView()
        if (IdPManager.isIdpAvailable(IdP.GUEST)) {
            guestLoginBtn.visibility = View.VISIBLE
            // The ll_or section is shown or hidden together with the guest button.
            otherLoginMethods.visibility = View.VISIBLE
        } else {
            guestLoginBtn.visibility = View.GONE
            otherLoginMethods.visibility = View.GONE
        }
        // Greet returning users according to the identity provider they last used
        lastCredential?.also {
            // With no last credential, tvWelcome keeps its text from the layout. A GUEST
            // credential also shows the recent marker beside the guest button, PRIVETEC_ACCOUNT
            // only changes the title, and any other provider gets the plain welcome title.
            when (IdP.fromDomain(it.idp)) {
                IdP.GUEST -> {
                    ivGuestRecent.visibility = View.VISIBLE
                    tvWelcome.text = getStringById(R.string.combo_login_welcome_back_title)
                }
                IdP.PRIVETEC_ACCOUNT -> {
                    tvWelcome.text = getStringById(R.string.combo_login_welcome_back_title)
                }
                else -> {
                    tvWelcome.text = getStringById(R.string.combo_login_welcome_title)
                }
            }
        }
        // The dialog is dismissed before the UserCancelled error, wrapped by Errors.create in a
        // LoginCancelMessage, is sent to the listener.
        closeBtn.setOnClickListener {
            dismiss()
            IdPManager.onLoginCancel(
                LoginCancelMessage(
                    Errors.create(
                        UserCancelled()
                    )
                )
            )
        }
        emailLoginBtn.setOnClickListener {
            // Email login only shows a long toast and starts no login.
            ToastUtils.showLong("功能未开放")
        }
        guestLoginBtn.setOnClickListener {
            guestLogin()
        }
    }

    private fun guestLogin() {
        // The dialog closes before the guest login is started through IdPManager.
        dismiss()
        IdPManager.login(IdP.GUEST)
    }

    private fun initView() {
        closeBtn = findViewById(R.id.iv_close)
        emailLoginBtn = findViewById(R.id.ll_btn_email)
        guestLoginBtn = findViewById(R.id.ll_btn_guest)
        otherLoginMethods = findViewById(R.id.ll_or)
        ivGuestRecent = findViewById(R.id.iv_guest_recent)
        tvWelcome = findViewById(R.id.tv_welcome)
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var globalLoginDialog: GlobalLoginDialog? = null

        fun dismiss() {
            // Does nothing when no dialog has been shown yet.
            globalLoginDialog?.dismiss()
        }

        fun show(activity: Activity, credential: Credential? = null) {
            // Closes any dialog already shown, so showing through this path never stacks two login
            // dialogs.
            dismiss()
            globalLoginDialog = GlobalLoginDialog(activity, credential)
            globalLoginDialog?.show()
        }
    }
}
