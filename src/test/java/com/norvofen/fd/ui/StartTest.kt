/*
 * Tests the launch path through SplashActivity: the agreement dialog on first launch, the splash
 * ads that lead home, declining, and the fallback when the init request fails. Every test starts a
 * local server and empties the database, the ad config and the shared preferences, so the
 * agreement flag starts unset. launch builds a SplashActivity from an intent, by default a
 * launcher intent. next reads the screen an activity started.
 */
package com.norvofen.fd.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import app.ir.AdConfig
import com.blankj.utilcode.util.SPUtils
import com.norvofen.fd.R
import com.norvofen.fd.db.AppDatabase
import com.norvofen.fd.http.api.InitApi
import com.norvofen.fd.startServer
import com.norvofen.fd.ui.activity.HomeActivity
import com.norvofen.fd.ui.activity.SplashActivity
import com.norvofen.fd.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = startServer()

    init {
        AppDatabase.getInstance(app).clearAllTables()
        AdConfig.initData = InitApi.Data()
        SPUtils.getInstance().clear()
    }

    @After
    fun stop() = server.stop()

    /**
     * setClass points any passed intent at SplashActivity, so an intent taken from an earlier
     * splash can be relaunched as is.
     */
    private fun launch(intent: Intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)) =
        Robolectric.buildActivity(SplashActivity::class.java, intent.setClass(app, SplashActivity::class.java)).setup().get()

    private fun next(from: android.app.Activity): Intent? = shadowOf(from).nextStartedActivity

    /** Waits for the splash ad of the screen, closes it, and gives the screen it opened. */
    private fun closeSplashAd(splash: SplashActivity): Intent {
        val ad = splash.findViewById<FrameLayout>(R.id.fl_ad)
        // The ad view is filled in later, so the helper waits for a child before clicking the
        // control tagged "close".
        waitUntil { ad.childCount > 0 }
        ad.getChildAt(0).findViewWithTag<View>("close").performClick()
        waitUntil { splash.isFinishing }
        return next(splash)!!
    }

    @Test
    fun firstLaunchAgreesThenSplashAdsLeadHome() {
        val splash = launch()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.tv_ui_confirm).performClick()
        // After the user agrees, closing the first ad leads back to SplashActivity, not home, and
        // the server's answer has enabled ads. Relaunching with that intent shows a second ad,
        // whose close reaches HomeActivity, and the agreement is stored.
        val again = closeSplashAd(splash)
        assertEquals(SplashActivity::class.java.name, again.component!!.className)
        assertTrue(AdConfig.initData.isAdEnabled)
        val home = closeSplashAd(launch(again))
        assertEquals(HomeActivity::class.java.name, home.component!!.className)
        assertTrue(SPUtils.getInstance().getBoolean("isAgreement"))
    }

    @Test
    fun declineFinishes() {
        val splash = launch()
        // Cancelling the agreement dialog finishes the splash.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_ui_cancel).performClick()
        assertTrue(splash.isFinishing)
    }

    @Test
    fun laterLaunchWithoutServerWaitsTwoSecondsThenGoesHome() {
        // The agreement is stored beforehand, so no dialog is shown and the splash goes straight
        // to the init request.
        SPUtils.getInstance().put("isAgreement", true)
        server.stop()
        val splash = launch()
        assertNull(ShadowDialog.getLatestDialog())
        // The failed request's answer arrives from another thread; the clock then runs 10 ms a step.
        var waited = 0L
        while (shadowOf(splash).peekNextStartedActivity() == null) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            waited += 10
            Thread.sleep(2)
        }
        // The range covers a two-second wait plus the 10 ms steps taken before the failure
        // arrives. For example, 3 steps before the failure and then 2000 ms gives 2030.
        assertTrue("waited $waited ms", waited in 1500..3000)
        assertEquals(HomeActivity::class.java.name, next(splash)!!.component!!.className)
    }
}
