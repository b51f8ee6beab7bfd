/*
 * Builds a fixed-width, non-cancellable alert with a title, message text and up to two buttons,
 * configured by chained setters that each return the same dialog. The views are looked up once in
 * init. Each button setter makes its button visible and installs a click handler that can dismiss
 * the dialog before calling the listener.
 */
package com.privetec.sdk.combo.view

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import com.privetec.sdk.R
import com.privetec.sdk.combo.widget.ComboButton
import com.privetec.sdk.core.utils.hideNavigationBar
import com.privetec.sdk.core.view.BaseDialog
import android.view.View

class AlertDialog(private val context: Context) : BaseDialog(context) {
    private var tvTitle: TextView
    private var tvContent: TextView
    private var btnLeft: ComboButton
    private var btnRight: ComboButton
    private var line2: View

    /**
     * Also resets the message gravity as a side effect, to START unless another value is passed.
     */
    fun getContentView(gravity: Int = Gravity.START): TextView {
        tvContent.gravity = gravity
        return tvContent
    }

    init {
        // Width comes from the combo2_dialog_width dimension, truncated to whole pixels; height
        // matches the parent.
        window?.run {
            decorView.setBackgroundResource(android.R.color.transparent)
            setLayout(
                context.resources.getDimension(R.dimen.combo2_dialog_width).toInt(),
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        setContentView(R.layout.combo_alert_layout)
        window.hideNavigationBar()
        setCancelable(false)
        tvTitle = findViewById(R.id.combo_alert_dialog_tv_title)
        tvContent = findViewById(R.id.combo_alert_dialog_tv_content)
        btnLeft = findViewById(R.id.combo_alert_dialog_btn_left)
        btnRight = findViewById(R.id.combo_alert_dialog_btn_right)
        line2 = findViewById(R.id.combo_alert_dialog_line2)
    }

    fun setContentText(content: String, gravity: Int = Gravity.START): AlertDialog {
        tvContent.gravity = gravity
        tvContent.text = content
        return this
    }

    /**
     * Short messages are centred: 20 characters gives CENTER and 21 gives START. A call with only
     * a string binds to this overload, because Kotlin prefers the candidate that needs no default
     * arguments.
     */
    fun setContentText(content: String): AlertDialog {
        tvContent.gravity = if (content.length < 21) {Gravity.CENTER} else {Gravity.START}
        tvContent.text = content
        return this
    }

    fun setContentTitle(title: String): AlertDialog {
        tvTitle.text = title
        return this
    }

    fun setLeftButtonText(
        text: String? = null,
        listener: AlertDialogLeftListener? = null,
        dismissDialog: Boolean = true
    ): AlertDialog {
        btnLeft.visibility = View.VISIBLE
        text?.let {
            btnLeft.text = it
        }
        // When dismissDialog is true, dismiss is called first and the listener runs afterwards.
        btnLeft.setOnClickListener {
            if (dismissDialog) {
                dismiss()
            }
            listener?.onLeftClickListener()
        }
        return this
    }

    fun setRightButtonText(
        text: String?,
        listener: AlertDialogRightListener?,
        dismissDialog: Boolean = true
    ): AlertDialog {
        btnRight.visibility = View.VISIBLE
        // The divider line2 is shown only together with the right button.
        line2.visibility = View.VISIBLE
        text?.let {
            btnRight.text = it
        }
        btnRight.setOnClickListener {
            if (dismissDialog) {
                dismiss()
            }
            listener?.onRightClickListener()
        }
        return this
    }


    interface AlertDialogRightListener {
        fun onRightClickListener()
    }

    interface AlertDialogLeftListener {
        fun onLeftClickListener()
    }
}
