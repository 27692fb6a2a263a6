/*
 * Drives HomeActivity under Robolectric. It covers the navigation tabs and pager, the double back
 * press to leave, the content's place below the action bar, the splash shown on return from the
 * background, the knowledge and tool tabs, and the per-room device list with swipe-to-delete. The
 * init block resets the ad config and the database and forgets the last single click, so
 * throttling left by another test cannot swallow a click. Lists are measured and laid out before
 * their children are read. The main looper is idled so that work the screen posts runs before each
 * assertion.
 */
package com.norvofen.fd.ui

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.aop.forgetLastSingleClick
import app.ir.AdConfig
import com.norvofen.fd.R
import com.norvofen.fd.db.AppDatabase
import com.norvofen.fd.db.entity.RemoteDeviceEntity
import com.norvofen.fd.http.api.InitApi
import com.norvofen.fd.http.event.AppForegroundEvent
import com.norvofen.fd.model.RemoteDevice.DeviceType
import com.norvofen.fd.model.RemoteDevice.RoomType
import com.norvofen.fd.ui.activity.CalculatorActivity
import com.norvofen.fd.ui.activity.HomeActivity
import com.norvofen.fd.ui.activity.KnownDetailActivity
import com.norvofen.fd.ui.activity.SplashActivity
import com.norvofen.fd.ui.activity.TvDetailActivity
import com.norvofen.fd.waitUntil
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The controller is kept as a field so that tests can pause, stop and restart the same
     * activity that home() created.
     */
    private val controller = Robolectric.buildActivity(HomeActivity::class.java)

    init {
        AdConfig.initData = InitApi.Data()
        AppDatabase.getInstance(app).clearAllTables()
        forgetLastSingleClick()
    }

    /**
     * setup runs the activity through create, start and resume. Idling the main looper afterwards
     * runs whatever the screen posted during start-up.
     */
    private fun home() = controller.setup().get().also { shadowOf(Looper.getMainLooper()).idle() }

    /**
     * Measures and lays out the list at 1080 by 4000 px, so its rows exist as children before
     * getChildAt is used.
     */
    private fun RecyclerView.layOut(): RecyclerView = apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
    }

    private fun tabs(home: HomeActivity) = home.findViewById<RecyclerView>(R.id.rv_home_navigation).layOut()

    @Test
    fun tabsSwitchPagesAndBackTwiceLeaves() {
        val home = home()
        val pager = home.findViewById<ViewPager>(R.id.vp_home_pager)
        // The tabs are visited out of order. Each step also checks that the next tab, wrapping
        // from 3 back to 0, is not selected along with the clicked one.
        for (i in listOf(2, 1, 3, 0)) {
            tabs(home).getChildAt(i).performClick()
            assertEquals(i, pager.currentItem)
            assertTrue(tabs(home).getChildAt(i).isSelected)
            assertFalse(tabs(home).getChildAt((i + 1) % 4).isSelected)
        }
        // The first press only shows the exit hint. The second press finishes the screen once 300
        // ms of posted time has run.
        home.onBackPressed()
        assertEquals(home.getString(R.string.home_exit_hint), ShadowToast.getTextOfLatestToast())
        assertFalse(home.isFinishing)
        home.onBackPressed()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertTrue(home.isFinishing)
    }

    @Test
    fun contentStartsBelowTheActionBar() {
        val home = home()
        val bar = IntArray(2).also { home.findViewById<View>(androidx.appcompat.R.id.action_bar).getLocationInWindow(it) }
        val add = IntArray(2).also { home.findViewById<View>(R.id.tv_home_add).getLocationInWindow(it) }
        // The message prints both vertical positions if the check fails.
        assertTrue("${add[1]} ${bar[1]}", add[1] >= bar[1] + home.supportActionBar!!.height)
    }

    @Test
    fun comingBackFromTheBackgroundShowsTheHotSplashOnly() {
        val home = home()
        shadowOf(home).clearNextStartedActivities()
        // Pausing and stopping sends the app to the background, and restart brings it back.
        controller.pause().stop()
        // The time away is read from the wall clock.
        Thread.sleep(50)
        controller.restart()
        // The return starts SplashActivity. Building that splash from the same intent shows that
        // it finishes without opening any further screen.
        val hot = shadowOf(home).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, hot.component!!.className)
        val splashController = Robolectric.buildActivity(SplashActivity::class.java, hot).setup()
        val splash = splashController.get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(splash.isFinishing)
        assertEquals(null, shadowOf(splash).nextStartedActivity)

        // Coming back into a newly created screen counts the whole time away.
        splashController.pause().stop().destroy()
        controller.pause().stop()
        // Only events posted while this subscriber is registered are counted, so the window is
        // exactly the new screen's creation.
        val away = ForegroundTimes().also { EventBus.getDefault().register(it) }
        Thread.sleep(1000)
        // The 1000 ms sleep happens while no screen is started. Creating a new screen then posts
        // one event whose total time is at least 1000.
        Robolectric.buildActivity(TvDetailActivity::class.java).setup()
        EventBus.getDefault().unregister(away)
        assertTrue("${away.times}", away.times.single() >= 1000)
    }

    /**
     * EventBus subscriber that records the totalTime of each AppForegroundEvent it receives, in
     * arrival order.
     */
    class ForegroundTimes {
        val times = mutableListOf<Long>()

        @Subscribe
        fun on(event: AppForegroundEvent) {
            times += event.totalTime
        }
    }

    @Test
    fun knowledgeAndToolTabsOpenTheirScreens() {
        val home = home()
        tabs(home).getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val articles = home.findViewById<RecyclerView>(R.id.rv_knowledge).layOut()
        // The knowledge list holds 8 articles. Clicking the third opens KnownDetailActivity, whose
        // title must equal entry 2 of the knowledge_title array.
        assertEquals(8, articles.adapter!!.itemCount)
        articles.getChildAt(2).performClick()
        val detailIntent = shadowOf(home).nextStartedActivity
        val detail = Robolectric.buildActivity(KnownDetailActivity::class.java, detailIntent).setup().get()
        assertEquals(app.resources.getStringArray(R.array.knowledge_title)[2], detail.findViewById<TextView>(R.id.tv_detail_title).text)

        tabs(home).getChildAt(2).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The first tool in the list opens CalculatorActivity.
        home.findViewById<RecyclerView>(R.id.rv_tool).layOut().getChildAt(0).performClick()
        assertEquals(CalculatorActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun roomListsShowTheirDevicesAndDeleteOnSwipe() {
        val dao = AppDatabase.getInstance(app).remoteDeviceDao()
        runBlocking {
            // One TV is stored in the living room and one fan in the study. The living-room list
            // should therefore show exactly one row, which arrives only after the database is
            // read, hence waitUntil.
            dao.insert(RemoteDeviceEntity(0, DeviceType.TV, RoomType.LIVING_ROOM, "8"))
            dao.insert(RemoteDeviceEntity(0, DeviceType.FAN, RoomType.STUDY, "15"))
        }
        val home = home()
        val living = home.findViewById<RecyclerView>(R.id.rv_remote_list)
        waitUntil { living.adapter!!.itemCount == 1 }
        living.layOut()
        val row = living.getChildAt(0)
        // The row shows the name for the TV type, not its brand id.
        assertEquals("电视", row.findViewById<TextView>(R.id.tv_remote_name).text)
        row.findViewById<View>(R.id.tv_remote_name).performClick()
        assertEquals(TvDetailActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)

        // The finger moves from x 600 to x 100 while y barely changes, a leftward swipe that must
        // reveal the row's delete control.
        val time = SystemClock.uptimeMillis()
        living.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 600f, 30f, 0))
        living.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 100f, 32f, 0))
        val delete = row.findViewById<View>(R.id.tv_remote_delete)
        assertEquals(View.VISIBLE, delete.visibility)
        // Deleting the only living-room device hides the list and shows empty_view, while the
        // study fan stays in the database.
        delete.performClick()
        waitUntil { living.visibility == View.GONE }
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.empty_view).visibility)
        assertEquals(listOf("15"), runBlocking { dao.getDevicesByRoom("STUDY").first() }.map { it.brandId })
    }
}
