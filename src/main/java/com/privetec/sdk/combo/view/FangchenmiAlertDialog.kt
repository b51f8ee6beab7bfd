/*
 * Builds a non-cancelable acknowledgement dialog with one button. setKnowBtnClickListener installs
 * the handler, which stops the countdown, dismisses the dialog and then notifies the listener.
 * setStartTimer relabels the button once a second from 10 down to 0 and then clicks it itself.
 * Install the listener before the countdown ends, otherwise the automatic click does nothing.
 */
package com.privetec.sdk.combo.view

import android.content.Context
import android.view.WindowManager
import com.privetec.sdk.R
import com.privetec.sdk.combo.widget.ComboButton
import com.privetec.sdk.core.utils.getStringById
import com.privetec.sdk.core.view.BaseDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class FangchenmiAlertDialog(private val context: Context) : BaseDialog(context) {
    /**
     * Runs before the btnKnow initializer because Kotlin runs init blocks and property
     * initializers in declaration order; findViewById only works after setContentView.
     */
    init {
        window?.apply {
            decorView.setBackgroundResource(android.R.color.transparent)
            setLayout(
                context.resources.getDimension(R.dimen.combo2_dialog_width).toInt(),
                WindowManager.LayoutParams.WRAP_CONTENT
            )
        }
        setContentView(R.layout.combo_fangchenmi_alert_layout)
        setCancelable(false)
    }
    private val btnKnow: ComboButton = findViewById(R.id.combo_alert_dialog_btn_left)
    /**
     * Kept so the click handler can cancel the countdown.
     */
    private var timerJob: Job? = null

    fun setKnowBtnClickListener(listener: FangchenmiAlertDialogListener?) : FangchenmiAlertDialog {
        // Dismisses before notifying, so the listener runs with the dialog already closed. The
        // countdown stops, so it cannot click a second time.
        btnKnow.setOnClickListener {
            timerJob?.cancel()
            dismiss()
            listener?.onClickListener()
        }
        return this
    }

    fun setStartTimer() {
        timerJob = MainScope().launch {
            // index 0 shows 10 and index 10 shows 0. With a one-second delay after each label, the
            // automatic click comes about 11 seconds after the start.
            repeat(11) { index ->
                val time = 10 - index
                withContext(Dispatchers.Main) {
                    btnKnow.text = getStringById(R.string.combo_acknowledge_button) + "( $time )"
                }
                delay(1000)
            }
            // Goes through the same handler as a user tap.
            btnKnow.performClick()
        }
    }

    interface FangchenmiAlertDialogListener {
        fun onClickListener()
    }
}
