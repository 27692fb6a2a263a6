/*
 * A Robolectric test of the permission dialog built with title, description and both listeners.
 * Confirm must call its listener and dismiss the dialog. Cancel, on a second dialog shown by the
 * same builder, must call its own listener. The calls list records the order.
 */
package com.norvofen.fd.ui.dialog

import android.widget.Button
import com.blankj.utilcode.util.Utils
import com.hjq.base.BaseDialog
import com.norvofen.fd.R
import com.norvofen.fd.ui.activity.SettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PermissionDialogTest {
    @Test
    fun buttonsReachTheirListenersThenDismiss() {
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        // Utils is given the application before the dialog is built.
        Utils.init(activity.application)
        val calls = mutableListOf<String>()
        val builder = PermissionDialog.Builder(activity).setTitle("title").setDescription("why")
            .setOnConfirmListener(object : PermissionDialog.Builder.OnConfirmListener {
                override fun onConfirm(dialog: BaseDialog) {
                    calls += "confirm"
                }
            })
            .setOnCancelListener(object : PermissionDialog.Builder.OnCancelListener {
                override fun onCancel(dialog: BaseDialog) {
                    calls += "cancel"
                }
            })
        val dialog = builder.show()
        dialog.findViewById<Button>(R.id.btn_dialog_confirm).performClick()
        // The dialog closes after its confirm listener has run.
        assertFalse(dialog.isShowing)
        // The same builder shows a new dialog; its listeners are still attached.
        builder.show().findViewById<Button>(R.id.btn_dialog_cancel).performClick()
        assertEquals(listOf("confirm", "cancel"), calls)
    }
}
