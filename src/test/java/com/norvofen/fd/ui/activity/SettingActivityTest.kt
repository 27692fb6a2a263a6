/*
 * Robolectric tests of the settings screen and the browser screen it opens. Each row click must
 * start the browser with that row's address in the "url" extra, and a repeat click within the
 * interval must start nothing. The switch row flips its state on a click and shows that state in a
 * toast. The browser screen must load the address it is given.
 */
package com.norvofen.fd.ui.activity

import android.os.Looper
import app.aop.forgetLastSingleClick
import app.ir.AdConfig
import com.hjq.widget.view.SwitchButton
import com.norvofen.fd.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {
    private val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()

    @Test
    fun rowsOpenTheirPagesOnceWithinTheInterval() {
        // Clears the click state so the first row click counts.
        forgetLastSingleClick()
        val rows = mapOf(
            R.id.sb_setting_agreement to AdConfig.getUserAgreementUrl(),
            R.id.sb_setting_privacy to AdConfig.getPrivacyPolicyUrl(),
            R.id.sb_setting_privacy_center to "https://example.com/privacy-center",
        )
        for ((id, url) in rows) {
            // Two idle seconds before each click let the interval pass, so every row opens its
            // page.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            activity.findViewById<android.view.View>(id).performClick()
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(BrowserActivity::class.java.name, started.component!!.className)
            assertEquals(url, started.getStringExtra("url"))
        }
        // Clicked with no idle time after the last row, so this click falls inside the interval
        // and starts nothing.
        activity.findViewById<android.view.View>(R.id.sb_setting_agreement).performClick()
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun switchTogglesAndToastsItsState() {
        val switch = activity.findViewById<SwitchButton>(R.id.sb_setting_switch)
        switch.performClick()
        assertTrue(switch.isChecked)
        // The toast text is the new checked state as the word true or false.
        assertEquals("true", ShadowToast.getTextOfLatestToast())
        switch.performClick()
        assertEquals("false", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun browserLoadsTheGivenAddress() {
        // The browser reads its address from the same "url" extra that the rows set.
        val intent = android.content.Intent(activity, BrowserActivity::class.java).putExtra("url", "https://example.com/a")
        val browser = Robolectric.buildActivity(BrowserActivity::class.java, intent).setup().get()
        val web = browser.findViewById<android.webkit.WebView>(R.id.wv_browser_view)
        assertEquals("https://example.com/a", shadowOf(web).lastLoadedUrl)
    }
}
