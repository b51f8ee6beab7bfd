/*
 * Hides the soft keyboard through InputMethodManager.hideSoftInputFromWindow, with overloads for
 * an activity, a fragment, a view or an EditText. Each overload does nothing when given null. The
 * fragment overload forwards its root view to the view overload. Flags 0 requests hiding however
 * the keyboard was shown.
 */
package com.privetec.sdk.combo.utils

import android.app.Activity
import android.content.Context.INPUT_METHOD_SERVICE
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.fragment.app.Fragment

internal object KeyboardUtils {
    /**
     * 隐藏键盘
     * @param activity 键盘所在 activity
     */
    fun hideKeyboard(activity: Activity?) {
        if (activity != null) {
            // The as? cast yields null instead of throwing if the service is not an
            // InputMethodManager, and the hide call is then skipped.
            val inputMethodManager =
                activity.getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager
            // When nothing has focus, a new View that is not attached to any window is used; its
            // windowToken is null, so the request may hide nothing.
            val currentFocusView = activity.currentFocus ?: View(activity)
            inputMethodManager?.hideSoftInputFromWindow(
                currentFocusView.windowToken,
                0
            )
        }
    }

    /**
     * 隐藏键盘
     * @param fragment 键盘所在 fragment 内的任意控件
     */
    fun hideKeyboard(fragment: Fragment?) {
        // A fragment whose view is not created, or is already destroyed, hides nothing.
        fragment?.view?.let {
            hideKeyboard(it)
        }
    }

    /**
     * 隐藏键盘
     * @param view 键盘所在 view 内的任意控件
     */
    fun hideKeyboard(view: View?) {
        if (view != null) {
            val inputMethodManager =
                view.context.getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager
            inputMethodManager?.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * 隐藏键盘
     * @param text 键盘所在的 EditText
     */
    fun hideKeyboard(text: EditText?) {
        if (text != null) {
            val inputMethodManager =
                text.context.getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager
            inputMethodManager?.hideSoftInputFromWindow(text.windowToken, 0)
        }
    }
}
