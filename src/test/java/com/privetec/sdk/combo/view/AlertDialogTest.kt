package com.privetec.sdk.combo.view

import android.view.View
import android.widget.TextView
import com.privetec.sdk.R
import com.privetec.sdk.testing.startGame
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AlertDialogTest {

    @Test
    fun alertDialogShowsItsLayoutWithTheResStrings() {
        val game = startGame()
        val dialog = AlertDialog(game).setContentText("Server maintenance").setLeftButtonText()
        dialog.show()
        assertTrue(dialog.isShowing)

        assertEquals(game.getString(R.string.combo_common_dialog_title), dialog.findViewById<TextView>(R.id.combo_alert_dialog_tv_title)!!.text.toString())
        assertEquals("Server maintenance", dialog.findViewById<TextView>(R.id.combo_alert_dialog_tv_content)!!.text.toString())
        val confirm = dialog.findViewById<TextView>(R.id.combo_alert_dialog_btn_left)!!
        assertEquals(game.getString(R.string.combo_common_confirm), confirm.text.toString())
        assertEquals(View.VISIBLE, confirm.visibility)
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.combo_alert_dialog_btn_right)!!.visibility)

        confirm.performClick()
        assertFalse(dialog.isShowing)
    }
}
