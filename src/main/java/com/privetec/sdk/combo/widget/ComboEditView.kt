/*
 * Wraps a bound text field and a clear icon in one RelativeLayout. At start the icon is hidden. A
 * text watcher then shows it whenever the field has text and hides it when the field is empty.
 * Clicking the icon empties the field, which fires the watcher again. Callers attach one listener
 * for action keys and focus changes, and read the typed text back.
 */
package com.privetec.sdk.combo.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import androidx.core.widget.doAfterTextChanged

import com.privetec.sdk.databinding.ComboEditViewLayoutBinding

/**
 * A text field with a clear icon, built from combo_edit_view_layout. The icon shows only while
 * there is text, and tapping it empties the field.
 */
class ComboEditView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    /**
     * Inflated with attachToParent true, so the layout becomes this view's child during
     * construction.
     */
    private val binding =
        ComboEditViewLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.comboErlIvDelete.visibility = View.GONE
        // it is the field's Editable; null or empty hides the icon, for example after the icon
        // click clears the text.
        binding.comboErlEtContent.doAfterTextChanged {
            binding.comboErlIvDelete.visibility = if (it.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        binding.comboErlIvDelete.setOnClickListener {
            binding.comboErlEtContent.setText("")
        }
    }

    /**
     * Reports the keyboard's action key (done, next, …) and focus changes of the inner field.
     */
    fun setOnEditorActionListener(listener: OnComboEditActionListener) {
        binding.comboErlEtContent.setOnEditorActionListener { _, _, _ ->
            listener.onEditorActionListener()
            // Returning true marks every editor action as handled, whatever its action id.
            true
        }
        binding.comboErlEtContent.setOnFocusChangeListener { _, hasFocus ->
            listener.onFocusChanged(hasFocus)
        }
    }

    /**
     * The text as typed, never null.
     */
    fun getTextContent(): String {
        return binding.comboErlEtContent.text.toString()
    }

    interface OnComboEditActionListener {
        fun onEditorActionListener()
        fun onFocusChanged(hasFocus: Boolean)
    }
}
