package app.ui.dialog.agreement

import android.os.Looper
import app.aop.forgetLastSingleClick
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.URLSpan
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
        forgetLastSingleClick()
        val dialog = builder().show()
        val text = dialog.findViewById<TextView>(R.id.tv_message).text as Spanned
        val urls = text.getSpans(0, text.length, URLSpan::class.java).map { it.url }
        assertEquals(listOf(AdConfig.getUserAgreementUrl(), AdConfig.getPrivacyPolicyUrl()), urls)

        for ((i, span) in text.getSpans(0, text.length, ClickableSpan::class.java).filter { it !is URLSpan }.withIndex()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            span.onClick(dialog.findViewById(R.id.tv_message))
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(BrowserActivity::class.java.name, started.component!!.className)
            assertEquals(urls[i], started.getStringExtra("url"))
        }
    }

    @Test
    fun buttonsReachTheListenerAfterDismissal() {
        builder().show().findViewById<TextView>(R.id.tv_ui_confirm).performClick()
        builder().show().findViewById<TextView>(R.id.tv_ui_cancel).performClick()
        assertEquals(listOf("confirm, showing=false", "cancel, showing=false"), calls)
    }

    @Test
    fun emptyMessageCannotBeCreated() {
        val builder = builder()
        builder.findViewById<TextView>(R.id.tv_message).text = ""
        assertThrows(IllegalArgumentException::class.java) { builder.create() }
    }
}
