/*
 * Drives MessageDialog.Builder on a SettingActivity. The two link texts in the message must start
 * BrowserActivity with their addresses from AdConfig, both buttons must dismiss the dialog before
 * the ButtonListener is called, and an empty message must be refused at create. The listener
 * records each call together with whether the dialog was still showing at that moment.
 */
package app.ui.dialog.agreement

import android.os.Looper
import app.aop.forgetLastSingleClick
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import app.ir.AdConfig
import com.hjq.base.BaseDialog
import com.norvofen.fd.R
import com.norvofen.fd.ui.activity.BrowserActivity
import com.norvofen.fd.ui.activity.SettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MessageDialogTest {
    /**
     * JUnit builds a new instance for each test, so every test gets its own activity and its own
     * call list.
     */
    private val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
    private val calls = mutableListOf<String>()
    private val listener = object : MessageDialog.ButtonListener {
        override fun onConfirm(dialog: BaseDialog?) {
            calls += "confirm, showing=${dialog!!.isShowing}"
        }

        override fun onCancel(dialog: BaseDialog?) {
            calls += "cancel, showing=${dialog!!.isShowing}"
        }
    }

    private fun builder() = MessageDialog.Builder(activity).setTitle("title").setConfirm("yes")
        .setCancel("no").setCancelable(false).setListener(listener)

    @Test
    fun linksOpenTheBrowserWithTheirAddress() {
        // Clears the single-click memory left by earlier tests, so the first link tap is not
        // treated as a repeat.
        forgetLastSingleClick()
        val dialog = builder().show()
        val message = dialog.findViewById<TextView>(R.id.tv_message)
        val text = message.text as Spanned
        for ((link, url) in listOf("《用户协议》" to AdConfig.getUserAgreementUrl(), "《隐私政策》" to AdConfig.getPrivacyPolicyUrl())) {
            // Advances the main looper's clock by two seconds before each tap, so the two taps are
            // spaced apart in time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            // One past the start of the link lands inside the link text rather than on its edge;
            // for example, a link at index 10 is tapped at 11.
            val at = text.indexOf(link) + 1
            // A tap goes to the first clickable span at that spot, as LinkMovementMethod picks it.
            text.getSpans(at, at, ClickableSpan::class.java).first().onClick(message)
            // Takes the intent started by this tap, in the order the activities were started.
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(BrowserActivity::class.java.name, started.component?.className)
            assertEquals(url, started.getStringExtra("url"))
        }
    }

    @Test
    fun buttonsReachTheListenerAfterDismissal() {
        builder().show().findViewById<TextView>(R.id.tv_ui_confirm).performClick()
        builder().show().findViewById<TextView>(R.id.tv_ui_cancel).performClick()
        // Both entries say showing=false, so each button dismisses its dialog before calling the
        // listener.
        assertEquals(listOf("confirm, showing=false", "cancel, showing=false"), calls)
    }

    @Test
    fun emptyMessageCannotBeCreated() {
        val builder = builder()
        // The message view is emptied through the builder before create is called.
        builder.findViewById<TextView>(R.id.tv_message).text = ""
        assertThrows(IllegalArgumentException::class.java) { builder.create() }
    }
}
