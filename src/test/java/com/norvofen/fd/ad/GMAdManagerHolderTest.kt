/*
 * Exercises GMAdManagerHolder against the local server and the app database. Splash, native,
 * full-screen and reward ads each load, show and close through their callbacks, and each show is
 * reported to the server, stored as a row and counted against a daily limit. Every test gets a new
 * server, a FeedbackActivity as host, emptied tables, and init data that turns ads on with a limit
 * of three a day. The callbacks append short words to events, and the tests compare the whole
 * list, so both which callbacks fire and their order are pinned.
 */
package com.norvofen.fd.ad

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.common.core.ad.listener.AdCallback
import app.config.ad.callback.api.IAdSplashLoadCallBack
import app.core.ad.reward.callback.RewardCallback
import app.ir.AdConfig
import com.blankj.utilcode.util.Utils
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.app.core.ad.listener.FullScreenAdCallback
import com.google.gson.Gson
import com.norvofen.fd.db.AppDatabase
import com.norvofen.fd.db.entity.AdEntity
import com.norvofen.fd.http.api.InitApi
import com.norvofen.fd.startServer
import com.norvofen.fd.ui.activity.FeedbackActivity
import com.norvofen.fd.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class GMAdManagerHolderTest {
    private val server = startServer()
    private val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
    private val database = AppDatabase.getInstance(activity)
    private val events = mutableListOf<String>()

    init {
        Utils.init(activity.application)
        // Emptied so that shows stored by earlier tests add neither to the row totals nor to
        // today's count.
        database.clearAllTables()
        AdConfig.initData = Gson().fromJson("""{"isAdEnabled":true,"dailyAdLimit":3}""", InitApi.Data::class.java)
    }

    @After
    fun stop() = server.stop()

    /**
     * Every ad view here holds a child tagged "close" that dismisses the ad.
     */
    private fun View.closeWord(): View = findViewWithTag("close")

    @Test
    fun splashShowsInTheContainerAndEndsInOneCallback() {
        val splash = object : IAdSplashLoadCallBack() {
            override fun onLoadSuccess(ad: CSJSplashAd) { events += "loaded" }
            override fun onLoadFailed(error: CSJAdError?) { events += "failed ${error?.code}" }
            override fun onShow(ad: CSJSplashAd) { events += "shown" }
            override fun onClose() { events += "closed" }
        }
        val container = FrameLayout(activity).also { activity.setContentView(it) }
        GMAdManagerHolder.showSplashAd(activity, "splash", container, splash)
        waitUntil { "shown" in events }
        // The splash view is added to the container the caller passed in.
        assertEquals(1, container.childCount)
        container.getChildAt(0).closeWord().performClick()
        // These checks run right after the click with no wait, so the close and the removal happen
        // synchronously.
        assertEquals(listOf("loaded", "shown", "closed"), events)
        assertEquals(0, container.childCount)

        events.clear()
        // An empty code id never shows; the only event is a failure with code 40004.
        GMAdManagerHolder.showSplashAd(activity, "", FrameLayout(activity), splash)
        waitUntil { events.isNotEmpty() }
        assertEquals(listOf("failed 40004"), events)
    }

    @Test
    fun nativeAdFillsClickReloadsAndDislikeEmpties() {
        val container = FrameLayout(activity).also { activity.setContentView(it) }
        GMAdManagerHolder.showNativeAd(activity, "native", container)
        waitUntil { container.childCount == 1 }
        val first = container.getChildAt(0)
        // Waits until the first show has been stored before clicking.
        waitUntil { database.adDao().let { dao -> runBlocking { dao.showTimes() }.isNotEmpty() } }
        // A click replaces the ad view with a newly loaded one; it does not add a second view.
        first.performClick()
        waitUntil { container.getChildAt(0) !== first }
        assertEquals(1, container.childCount)
        assertNotSame(first, container.getChildAt(0))
        // The replacement's show stores a second row.
        waitUntil { runBlocking { database.adDao().showTimes() }.size == 2 }
        container.getChildAt(0).closeWord().performClick()
        // After the close the container stays empty.
        assertEquals(0, container.childCount)
    }

    @Test
    fun fullScreenAdsShowThenCloseOrFail() {
        GMAdManagerHolder.showFullScreenAd(activity, "full", object : FullScreenAdCallback {
            override fun onAdShow(ad: TTFullScreenVideoAd) { events += "show" }
            override fun onAdVideoComplete() { events += "complete" }
            override fun onAdClosed() { events += "closed" }
            override fun onAdError(error: CSJAdError?) { events += "error" }
        })
        // isAdShowing stays true from show until the close click.
        waitUntil { "show" in events }
        assertTrue(GMAdManagerHolder.isAdShowing())
        // The full-screen ad sits in a dialog, and its close control is found under the dialog's
        // content view.
        ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.content).closeWord().performClick()
        assertFalse(GMAdManagerHolder.isAdShowing())

        val other = object : AdCallback {
            override fun onAdLoaded(ad: TTFullScreenVideoAd) { events += "loaded" }
            override fun onAdVideoComplete() {}
            override fun onAdClosed() { events += "closed" }
            override fun onAdError(e1: CSJAdError?) { events += "error" }
        }
        // The same code id also works through the plain AdCallback interface, which gets loaded
        // where the other callback got show.
        GMAdManagerHolder.showFullScreenAd(activity, "full", other)
        waitUntil { "loaded" in events && GMAdManagerHolder.isAdShowing() }
        ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.content).closeWord().performClick()
        // An empty code id ends in onAdError.
        GMAdManagerHolder.showFullScreenAd(activity, "", other)
        waitUntil { "error" in events }
        // complete comes before closed even though the test closes the ad directly.
        assertEquals(listOf("show", "complete", "closed", "loaded", "closed", "error"), events)
    }

    @Test
    fun cachedRewardVideoIsShownAndRewards() {
        // Once the ad is cached it is shown without any further call, so the test only waits for
        // show.
        GMAdManagerHolder.loadRewardAd(activity, "reward", object : RewardCallback {
            override fun onAdLoaded() { events += "loaded" }
            override fun onRewardVideoCached() {}
            override fun onRewardVideoCached(ad: TTRewardVideoAd) { events += "cached" }
            override fun onAdShow() { events += "show" }
            override fun onAdVideoBarClick() {}
            override fun onVideoComplete() {}
            override fun onSkippedVideo() {}
            override fun onVideoError() {}
            override fun onRewardVerify() { events += "reward" }
            override fun onEcpmReported(ecpm: String) { events += "ecpm $ecpm" }
        })
        waitUntil { "show" in events }
        ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.content).closeWord().performClick()
        // After the close, the reward arrives first and then the reported ecpm 15.60.
        assertEquals(listOf("loaded", "cached", "show", "reward", "ecpm 15.60"), events)
    }

    @Test
    fun showsAreReportedRecordedAndLimitedPerDay() {
        val dao = database.adDao()
        // This row is two days old, outside today, so it does not count toward the limit.
        runBlocking { dao.insert(AdEntity(time = System.currentTimeMillis() - 2 * 86_400_000L, ecpm = "1")) }
        runBlocking { dao.insert(AdEntity(time = System.currentTimeMillis(), ecpm = "1")) }
        // One show today against a limit of three, so the limit is not reached.
        assertFalse(GMAdManagerHolder.isAdLimitReached())
        GMAdManagerHolder.reportAdShow(activity, "15.60")
        GMAdManagerHolder.reportAdShow(activity, "15.60")
        // Each report reaches the server and adds a row: 2 seeded rows plus 2 new ones make 4.
        waitUntil { server.adReports.size == 2 && runBlocking { dao.showTimes() }.size == 4 }
        // The money field of the first report reads as the integer 15.
        assertEquals(15, server.adReports[0]["money"].asInt)
        // Today's shows are now 1 + 2 = 3, equal to the limit of 3, so the limit counts as
        // reached.
        assertTrue(GMAdManagerHolder.isAdLimitReached())
    }
}
