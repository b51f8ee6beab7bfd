package com.privetec.sdk

import android.app.Activity
import android.app.Application
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import org.robolectric.RuntimeEnvironment
import androidx.viewbinding.ViewBinding
import com.privetec.sdk.combo.view.AlertDialog
import com.privetec.sdk.combo.view.FangchenmiAlertDialog
import com.privetec.sdk.combo.widget.ComboButton
import com.privetec.sdk.combo.widget.ComboEditView
import com.privetec.sdk.core.utils.*
import com.privetec.sdk.databinding.ComboLoadingDialogLayoutBinding
import com.privetec.sdk.databinding.ComboAlertLayoutBinding
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

open class Holder<VB : ViewBinding>
class LoadingHolder : Holder<ComboLoadingDialogLayoutBinding>()
class Deeper : Holder2()
open class Holder2 : Holder<ComboAlertLayoutBinding>()

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class H5TmpSmokeTest {
    @Test
    fun all() {
        val app = RuntimeEnvironment.getApplication()
        ApplicationContextProvider.setContext(app)
        assertSame(app, ApplicationContextProvider.autoContext)
        assertEquals(app.getString(R.string.combo_acknowledge_button), getStringById(R.string.combo_acknowledge_button))
        assertEquals(app.getString(R.string.combo_acknowledge_button), R.string.combo_acknowledge_button.getStringById())
        assertEquals(app.getString(R.string.combo_welcome_user_format, "Bob"), getStringById(R.string.combo_welcome_user_format, "Bob"))
        println("string: " + getStringById(R.string.combo_welcome_user_format, "Bob"))

        assertEquals(7, runBlocking { suspendCancellableCoroutine<Int> { it.resumeIfActive(7); it.resumeIfActive(8) } })

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val b1: ComboLoadingDialogLayoutBinding = ViewBindingUtil.inflateWithGeneric(LoadingHolder(), activity.layoutInflater)
        assertNotNull(b1.root)
        val b2: ComboAlertLayoutBinding = ViewBindingUtil.inflateWithGeneric(Deeper(), activity.layoutInflater)
        assertNotNull(b2.comboAlertDialogBtnLeft)

        activity.window.extendIntoNotchArea()
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES, activity.window.attributes.layoutInDisplayCutoutMode)
        setFullScreen(activity.window)
        activity.window.hideSystemUI()
        activity.window.hideNavigationBar()
        setFullScreen(null); (null as android.view.Window?).hideSystemUI()

        val edit = ComboEditView(activity)
        val et = edit.findViewById<EditText>(R.id.combo_erl_et_content)!!
        val del = edit.findViewById<ImageView>(R.id.combo_erl_iv_delete)!!
        assertEquals(View.GONE, del.visibility)
        et.setText("abc")
        assertEquals("abc", edit.getTextContent())
        assertEquals(View.VISIBLE, del.visibility)
        var actions = 0; var focus: Boolean? = null
        edit.setOnEditorActionListener(object : ComboEditView.OnComboEditActionListener {
            override fun onEditorActionListener() { actions++ }
            override fun onFocusChanged(hasFocus: Boolean) { focus = hasFocus }
        })
        et.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE)
        assertEquals(1, actions)
        del.performClick()
        assertEquals("", edit.getTextContent())
        assertEquals(View.GONE, del.visibility)

        val dialog = AlertDialog(activity).setContentTitle("T").setLeftButtonText("Left", null)
        dialog.show()
        val left = dialog.findViewById<ComboButton>(R.id.combo_alert_dialog_btn_left)!!
        assertEquals("Left", left.text.toString())
        assertEquals(View.VISIBLE, left.visibility)
        assertEquals(View.GONE, dialog.findViewById<ComboButton>(R.id.combo_alert_dialog_btn_right)!!.visibility)
        left.performClick()
        assertFalse(dialog.isShowing)

        val f = FangchenmiAlertDialog(activity)
        f.show()
        println("fangchenmi btn: " + f.findViewById<ComboButton>(R.id.combo_alert_dialog_btn_left)!!.text)
    }
}
