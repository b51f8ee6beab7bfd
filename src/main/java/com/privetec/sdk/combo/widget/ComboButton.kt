package com.privetec.sdk.combo.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.Button

/**
 * The SDK's button. Its look comes from the layout attributes; the dialogs use only what Button
 * already offers (text, visibility, click listener, performClick).
 */
class ComboButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : Button(context, attrs)
