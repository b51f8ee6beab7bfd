/*
 * Shows a square, non-cancelable dialog at the top of the screen that names the signed-in account,
 * picks an icon by credential type, and closes itself after three seconds. A countdown started in
 * init drives the automatic close. The listener is read only when the countdown ends or the switch
 * label is tapped, so it can be attached after construction. Every close path stops the countdown:
 * the switch tap cancels it directly, and onStop cancels it for any other dismissal.
 */
package com.privetec.sdk.combo.view

import android.content.Context
import android.os.Build
import android.os.CountDownTimer
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.privetec.sdk.R
import com.privetec.sdk.combo.model.account.Credential
import com.privetec.sdk.combo.model.account.PrivetecCredential
import com.privetec.sdk.combo.model.account.TapTapCredential
import com.privetec.sdk.combo.model.account.User
import com.privetec.sdk.combo.model.account.WeiXinCredential
import com.privetec.sdk.core.utils.hideNavigationBar
import com.privetec.sdk.core.view.BaseDialog

class WelcomeUserDialog(
    context: Context,
    user: User,
    credential: Credential
) : BaseDialog(context) {

    private lateinit var comboWelcomeIvIcon: ImageView
    private lateinit var comboWelcomeTvId: TextView
    private lateinit var comboWelcomeTvSwitch: TextView
    /**
     * Null until setSwitchAccountListener is called; each callback site uses a safe call, so with
     * no listener the dialog just closes silently.
     */
    private var listener: WelcomeDialogListener? = null
    private var timer: CountDownTimer? = null

    init {
        window?.let {
            it.setGravity(Gravity.TOP)
            it.decorView.setBackgroundResource(android.R.color.transparent)
            // The height copies the width, so the window is a square whose side comes from the
            // combo2_dialog_width dimension, truncated from float pixels.
            val w =
                context.resources.getDimension(R.dimen.combo2_dialog_width).toInt()
            val h = w
            //设置弹窗宽高
            it.setLayout(w, h)
        }
        setContentView(R.layout.combo_welcome_layout)
        window?.let { openFullScreenModel(it) }
        window.hideNavigationBar()
        // Back presses and outside taps cannot close the dialog, so it closes only through the
        // switch label, the countdown or an external dismiss.
        setCancelable(false)
        comboWelcomeIvIcon = findViewById(R.id.combo_welcome_iv_icon)
        comboWelcomeTvId = findViewById(R.id.combo_welcome_tv_id)
        comboWelcomeTvSwitch = findViewById(R.id.combo_welcome_tv_switch)
        // A credential of any other type leaves the label and icon as the layout defines them.
        when (credential) {
            is PrivetecCredential -> {
                val mobile = getShowName(credential.mobile)
                comboWelcomeTvId.text = mobile
                comboWelcomeIvIcon.setImageResource(R.drawable.combo_icon_phone_blue)
            }

            is TapTapCredential -> {
                val externalName = getShowName(user.externalName)
                comboWelcomeTvId.text = externalName
                comboWelcomeIvIcon.setImageResource(R.drawable.combo_tap_icon)
            }

            is WeiXinCredential -> {
                // Prefers the user's externalName and falls back to the WeChat nickname only when
                // that name is empty.
                val nickName =
                    getShowName(if (user.externalName.isNotEmpty()) user.externalName else credential.nickName)
                comboWelcomeTvId.text = nickName
                comboWelcomeIvIcon.setImageResource(R.drawable.combo_weixin_icon)
            }
        }
        comboWelcomeTvSwitch.setOnClickListener {
            dismiss()
            // Cancelling here keeps onFinish from firing after the user has chosen to switch
            // accounts.
            cancelTimer()
            listener?.onSwitchAccountListener()
        }
        startTimer()
    }

    private fun cancelTimer() {
        timer?.cancel()
    }

    override fun onStop() {
        // A dialog dismissed by anyone, including its host, stops the timer.
        super.onStop()
        cancelTimer()
    }

    fun setSwitchAccountListener(listener: WelcomeDialogListener): WelcomeUserDialog {
        this.listener = listener
        return this
    }

    /**
     * Returns the name unchanged, so a null name leaves the label text empty.
     */
    private fun getShowName(name: String?): String? {
        return name
    }

    // 允许内容延伸到刘海区域
    private fun openFullScreenModel(window: Window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val attributes = window.attributes
            attributes.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = attributes
        }
    }

    private fun startTimer() {
        // Runs for 3000 ms with 1000 ms ticks that do nothing; at the end the listener is told
        // first, then the dialog dismisses itself.
        timer = object : CountDownTimer(3 * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {

            }

            override fun onFinish() {
                listener?.onFinish()
                dismiss()
            }
        }.apply { start() }
    }

    /**
     * Callbacks for the two ways the dialog ends without an outside dismiss: the user taps switch,
     * or the countdown runs out.
     */
    interface WelcomeDialogListener {
        fun onSwitchAccountListener()
        fun onFinish()
    }
}
