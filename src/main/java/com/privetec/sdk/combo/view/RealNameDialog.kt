/*
 * Shows a full-screen dialog that collects a name and an ID number, checks them locally, then
 * sends them with the user's realNameTicket through ComboClient in a main-thread coroutine. On
 * success, the response fields are copied onto the same User object, which goes to onSuccess
 * before the dialog closes. Tapping the close icon reports a UserCancelled error through onFailed.
 * Server errors take one of three paths: token or anti-addiction errors go to onFailed and close
 * the dialog, the account-limit error shows a reused alert while the dialog stays open, and all
 * other errors show a toast.
 */
package com.privetec.sdk.combo.view

import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat

import com.privetec.sdk.R
import com.privetec.sdk.combo.manager.IdPManager
import com.privetec.sdk.combo.model.account.User
import com.privetec.sdk.combo.model.error.Errors
import com.privetec.sdk.combo.model.error.InternalError
import com.privetec.sdk.combo.model.error.cause.ServerError
import com.privetec.sdk.combo.model.error.cause.UserCancelled
import com.privetec.sdk.combo.model.error.convert
import com.privetec.sdk.combo.networking.ComboClient
import com.privetec.sdk.combo.utils.DataCheckUtils
import com.privetec.sdk.combo.utils.KeyboardUtils
import com.privetec.sdk.combo.utils.LoadingDialogUtil
import com.privetec.sdk.combo.utils.LogUtils
import com.privetec.sdk.combo.utils.handleKeyboardListener
import com.privetec.sdk.combo.utils.startWebContentActivity
import com.privetec.sdk.combo.widget.ComboButton
import com.privetec.sdk.combo.widget.ComboEditView
import com.privetec.sdk.core.utils.ToastUtils
import com.privetec.sdk.core.utils.hideNavigationBar
import com.privetec.sdk.core.utils.hideSystemUI
import com.privetec.sdk.core.utils.safelyShow
import com.privetec.sdk.core.view.BaseDialog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RealNameDialog(
    private val context: Context,
    private val user: User,
    private var listener: RealNameDialogListener
) : BaseDialog(context) {

    private companion object {
        const val TAG = "RealNameDialog"
        /**
         * Compared with the error string of a converted ServerError in handleAuthRealNameError.
         */
        const val MAX_ACCOUNT_PER_PERSON_REACHED = "max_account_per_person_reached"
    }

    /**
     * Built on the first account-limit error and reused after that. onStop clears it, so a later
     * error builds a new one.
     */
    private var maxAccountPerPersonReachedDialog: AlertDialog? = null

    /**
     * Page opened when the clickable part of the tip text is tapped.
     */
    private val DEFAULT_REAL_NAME_PLUS_PROTOCOL_URL_VALUE =
        "https://www.nppa.gov.cn/xxfb/tzgs/202108/t20210830_666285.html"

    private lateinit var ivClose: ImageView
    private lateinit var etName: ComboEditView
    private lateinit var etNumber: ComboEditView
    private lateinit var btnSubmit: ComboButton
    private lateinit var tvTip: TextView

    /**
     * Order matters here: the content view must be set before any findViewById, and tvTip and the
     * other views must be bound before formatRealNameProtocolUrl and setupListeners use them.
     */
    init {
        val window = window
        window?.decorView?.setBackgroundResource(android.R.color.transparent)
        // The decor background is made transparent and the window fills the screen, so only the
        // layout's own views are visible.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        setContentView(R.layout.combo_dialog_real_name_layout)
        // Back presses do not close the dialog. It closes only through the close icon, a
        // successful submit, or a token or anti-addiction error.
        setCancelable(false)

        val rlMain: RelativeLayout = findViewById(R.id.rl_main)
        ivClose = findViewById(R.id.iv_close)
        etName = findViewById(R.id.et_name)
        etNumber = findViewById(R.id.et_number)
        btnSubmit = findViewById(R.id.btn_submit)
        tvTip = findViewById(R.id.tv_tip)
        formatRealNameProtocolUrl(tvTip)

        setupListeners()

        window.hideSystemUI()
        window.hideNavigationBar()

        // For both fields, the IME action hides the keyboard, and gaining focus passes rlMain and
        // the same dimension to handleKeyboardListener.
        etName.setOnEditorActionListener(object : ComboEditView.OnComboEditActionListener {
            override fun onEditorActionListener() {
                KeyboardUtils.hideKeyboard(etName)
            }

            override fun onFocusChanged(hasFocus: Boolean) {
                if (hasFocus) {
                    this@RealNameDialog.handleKeyboardListener(
                        rlMain, R.dimen.combo_activation_move
                    )
                }
            }
        })
        etNumber.setOnEditorActionListener(object : ComboEditView.OnComboEditActionListener {
            override fun onEditorActionListener() {
                KeyboardUtils.hideKeyboard(etNumber)
            }

            override fun onFocusChanged(hasFocus: Boolean) {
                if (hasFocus) {
                    this@RealNameDialog.handleKeyboardListener(
                        rlMain, R.dimen.combo_activation_move
                    )
                }
            }
        })
    }

    /**
     * The loading indicator is dismissed first on both the success path and the InternalError
     * path. The passed user is changed in place, so the caller's object holds the new token,
     * activation and expiry values before success runs. Each call makes a new CoroutineScope on
     * Dispatchers.Main.
     */
    private fun authRealName(user: User, realName: String, idCard: String, success: (User) -> Unit) {
        LoadingDialogUtil.show(300L)
        val scope = CoroutineScope(Dispatchers.Main)
        scope.launch {
            try {
                val authRealNameResponse =
                    ComboClient.authRealName(user.realNameTicket, realName, idCard)
                LoadingDialogUtil.dismiss()
                user.identityToken = authRealNameResponse.identityToken
                user.activationRequired = authRealNameResponse.activationRequired
                user.activationTicket = authRealNameResponse.activationTicket
                user.expiresAt = authRealNameResponse.expiresAt
                user.fangchenmiTtl = authRealNameResponse.fangchenmiTtl
                success(user)
            } catch (error: InternalError) {
                LoadingDialogUtil.dismiss()
                handleAuthRealNameError(error)
            }
        }
    }

    /**
     * Formats combo_real_name_text with the fangchenmi string and makes the first occurrence of
     * that string clickable. For example, if the result is "Read X now" and fangchenmi is "X", the
     * index is 5 and the span covers 5 to 6. The formatted text must contain fangchenmi for the
     * index to be valid.
     */
    private fun formatRealNameProtocolUrl(tvSubTitle: TextView) {
        val fangchenmi =
            context.getString(R.string.combo_fangchenmi_notification_further_text)
        val realNameText = context.resources.getString(R.string.combo_real_name_text)
        val realNameTemp = String.format(realNameText, fangchenmi)
        val builder = SpannableStringBuilder(realNameTemp)
        val fangchenmiIndex: Int = realNameTemp.indexOf(fangchenmi)
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(tv: View) {
                context.startWebContentActivity(
                    DEFAULT_REAL_NAME_PLUS_PROTOCOL_URL_VALUE,
                    true,
                    "",
                    false,
                    true
                )
            }

            // Super is not called, so ClickableSpan's default link color and underline are skipped
            // and only the theme color is applied.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(context, R.color.combo_theme_color)
            }
        }, fangchenmiIndex, fangchenmi.length + fangchenmiIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvSubTitle.text = builder
        // Without LinkMovementMethod the span would not receive clicks. The transparent highlight
        // hides the press highlight.
        tvSubTitle.movementMethod = LinkMovementMethod.getInstance()
        tvSubTitle.setHighlightColor(
            ContextCompat.getColor(context, R.color.transparent)
        )
    }

    /**
     * The token and anti-addiction check runs first, so those errors always end the dialog even if
     * another branch would match. An error that does not convert to a ServerError falls through to
     * the toast.
     */
    private fun handleAuthRealNameError(error: InternalError) {
        val serverError = error.convert(ServerError::class.java)
        if (serverError != null && IdPManager.isTokenOrAntiAddictionError(serverError.error)) {
            listener.onFailed(error)
            dismiss()
            return
        }
        if (serverError?.error == MAX_ACCOUNT_PER_PERSON_REACHED) {
            LogUtils.warn(
                { TAG },
                {
                    "authRealName failed: error=$MAX_ACCOUNT_PER_PERSON_REACHED"
                }
            )
            // The alert's title and button are set once. Only the content text changes between
            // shows.
            if (maxAccountPerPersonReachedDialog == null) {
                maxAccountPerPersonReachedDialog = AlertDialog(context)
                    .setContentTitle(context.getString(R.string.combo_common_dialog_title))
                    .setLeftButtonText(context.getString(R.string.combo_acknowledge_button))
            }
            val dialog = maxAccountPerPersonReachedDialog
            // If the alert is already on screen, a second failure is only logged, so the same
            // alert is never shown twice.
            if (dialog?.isShowing == true) {
                LogUtils.warn(
                    { TAG },
                    {
                        "authRealName account limit dialog ignored: already showing"
                    }
                )
                return
            }
            // The content text is refreshed with the latest errorMsg before each show.
            dialog
                ?.setContentText(error.errorMsg)
                ?.safelyShow()
            return
        }
        ToastUtils.show(error.errorMsg)
    }

    private fun setupListeners() {
        ivClose.setOnClickListener {
            val error = Errors.create(UserCancelled())
            listener.onFailed(error)
            dismiss()
        }
        btnSubmit.setOnClickListener {
            val realNameName = etName.getTextContent()
            val realNameNumber = etNumber.getTextContent()
            // If validation fails, no request is sent and the dialog stays open.
            if (!DataCheckUtils.checkRealNameAuthValid(context, realNameName, realNameNumber))
                return@setOnClickListener
            // onSuccess receives the updated user before the dialog is dismissed.
            authRealName(this.user, realNameName, realNameNumber) { updatedUser ->
                listener.onSuccess(updatedUser)
                dismiss()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowInsetsCompat.Type.ime()
    }

    /**
     * Closing the alert here keeps it from outliving the stopped dialog. Nulling it makes the next
     * error build a new one.
     */
    override fun onStop() {
        maxAccountPerPersonReachedDialog?.dismiss()
        maxAccountPerPersonReachedDialog = null
        super.onStop()
    }

    /**
     * onFailed receives a UserCancelled error from the close icon, or a token or anti-addiction
     * server error. Account-limit and other errors never reach the listener.
     */
    interface RealNameDialogListener {
        fun onSuccess(user: User)
        fun onFailed(error: InternalError)
    }
}
