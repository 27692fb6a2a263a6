/*
 * Walks through adding a remote. The steps are choosing the device and room, the brand list with
 * its initials, search and letter index, the matching screen, sending the power code through the
 * consumer IR service, and counting key presses. Each screen is built from the intent the previous
 * one started, so every step is checked on its own. config replaces AdConfig.initData from JSON,
 * because fields such as matchEnabled change what the matching screen does. Views are measured and
 * laid out at 1080 px wide with a chosen height, so their visible rows exist as children.
 */
package com.norvofen.fd.ui.activity

import android.content.Context
import android.content.Intent
import android.hardware.IConsumerIrService
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.gridlayout.widget.GridLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ir.AdConfig
import app.ir.IrCodeHelper
import com.blankj.utilcode.util.Utils
import com.google.gson.Gson
import com.norvofen.fd.R
import com.norvofen.fd.db.AppDatabase
import com.norvofen.fd.http.api.InitApi
import com.norvofen.fd.http.model.Brand
import com.norvofen.fd.waitUntil
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import lib.common.base.click.ClickReporter
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowServiceManager

@RunWith(RobolectricTestRunner::class)
class AddRemoteTest {
    private val app = RuntimeEnvironment.getApplication()

    init {
        Utils.init(app)
        AppDatabase.getInstance(app).clearAllTables()
    }

    /**
     * Whatever the JSON leaves out is left to Gson's handling of InitApi.Data, so "{}" sets no
     * field from JSON.
     */
    private fun config(json: String) {
        AdConfig.initData = Gson().fromJson(json, InitApi.Data::class.java)
    }

    private fun layOut(view: View, height: Int = 4000) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, height)
    }

    /**
     * Only visible views count, so an initial hidden on a row is skipped. Six brand rows can
     * therefore yield five initials.
     */
    private fun rowTexts(list: RecyclerView, id: Int) = (0 until list.childCount).map {
        list.getChildAt(it).findViewById<TextView>(id)
    }.filter { it.visibility == View.VISIBLE }.map { it.text.toString() }

    private fun brandScreen(type: String): BrandSelectionActivity {
        val intent = Intent(app, BrandSelectionActivity::class.java).putExtra("device_type", type).putExtra("room_type", "BEDROOM")
        return Robolectric.buildActivity(BrandSelectionActivity::class.java, intent).setup().get()
    }

    /**
     * Reads the brand.json asset and takes the first brand with exactly this name. first throws
     * NoSuchElementException if no brand matches.
     */
    private fun brand(name: String): Brand =
        Gson().fromJson<List<Brand>>(app.assets.open("brand.json").reader().readText(), object : com.google.gson.reflect.TypeToken<List<Brand>>() {}.type)
            .first { it.name == name }

    private fun matchScreen(brand: Brand, type: String = "TV"): MatchAcActivity {
        val intent = Intent(app, MatchAcActivity::class.java).putExtra("device_type", type).putExtra("room_type", "STUDY").putExtra("brand", brand)
        return Robolectric.buildActivity(MatchAcActivity::class.java, intent).setup().get()
    }

    @Test
    fun deviceAndRoomChoicesLeadToTheBrandScreen() {
        val devices = Robolectric.buildActivity(DeviceSelectActivity::class.java).setup().get()
        val list = devices.findViewById<RecyclerView>(R.id.rv_device_list)
        layOut(list)
        // The four device rows appear in this order. Clicking the second opens RoomSelectActivity
        // and finishes the device screen.
        assertEquals(listOf("空调", "电视", "机顶盒", "风扇"), (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() })
        list.getChildAt(1).performClick()
        val roomIntent = shadowOf(devices).nextStartedActivity
        assertEquals(RoomSelectActivity::class.java.name, roomIntent.component!!.className)
        assertTrue(devices.isFinishing)

        val rooms = Robolectric.buildActivity(RoomSelectActivity::class.java, roomIntent).setup().get()
        val roomList = rooms.findViewById<LinearLayout>(R.id.ll_rooms)
        assertEquals(4, roomList.childCount)
        // The third of the four rooms is passed on as SECONDARY_BEDROOM, and the TV device type is
        // carried over.
        roomList.getChildAt(2).performClick()
        val brandIntent = shadowOf(rooms).nextStartedActivity
        assertEquals(BrandSelectionActivity::class.java.name, brandIntent.component!!.className)
        assertEquals("TV", brandIntent.getStringExtra("device_type"))
        assertEquals("SECONDARY_BEDROOM", brandIntent.getStringExtra("room_type"))
    }

    @Test
    fun brandsAreFilteredGroupedSearchedAndPicked() {
        val screen = brandScreen("TV")
        val list = screen.findViewById<RecyclerView>(R.id.rvBrands)
        layOut(list)
        // 三星 and 索尼 share the initial S, so only the first of them shows it. Six names give five
        // initials.
        assertEquals(listOf("创维", "海信", "LG", "三星", "索尼", "小米"), rowTexts(list, R.id.tv_brand_name))
        assertEquals(listOf("C", "H", "L", "S", "X"), rowTexts(list, R.id.tv_brand_initial))
        // The hot-brand grid holds three entries for TV.
        assertEquals(3, screen.findViewById<GridLayout>(R.id.gridHotBrands).childCount)

        val search = screen.findViewById<EditText>(R.id.etSearch)
        // A Latin query matches 索尼 alone, a Chinese query matches by name, and an empty query
        // restores all six rows. The list is laid out again after each change, so its rows reflect
        // the new filter.
        search.setText("SU")
        layOut(list)
        assertEquals(listOf("索尼"), rowTexts(list, R.id.tv_brand_name))
        search.setText("三星")
        layOut(list)
        assertEquals(listOf("三星"), rowTexts(list, R.id.tv_brand_name))
        search.setText("")
        layOut(list)
        assertEquals(6, rowTexts(list, R.id.tv_brand_name).size)

        // The list is kept 100 px tall so that it has to scroll. The index is laid out 2700 px
        // tall, and the touch at y 750 falls in the eighth 100 px band. Afterwards the first
        // visible position must be 1.
        layOut(list, 100)
        val index = screen.findViewById<View>(R.id.letterIndex).apply { layOut(this, 2700) }
        val time = SystemClock.uptimeMillis()
        index.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10f, 7 * 100f + 50, 0))
        layOut(list, 100)
        assertEquals(1, (list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())

        layOut(list)
        // The fourth row is 三星, and the chosen Brand travels to MatchAcActivity as a Serializable
        // extra.
        list.getChildAt(3).findViewById<View>(R.id.tv_brand_name).performClick()
        val match = shadowOf(screen).nextStartedActivity
        assertEquals(MatchAcActivity::class.java.name, match.component!!.className)
        assertEquals("三星", (match.getSerializableExtra("brand") as Brand).name)
    }

    @Test
    fun nonLetterPinyinGoesUnderHash() {
        val list = brandScreen("BOX").findViewById<RecyclerView>(R.id.rvBrands)
        layOut(list)
        // For set-top boxes the list starts with 360, whose first character is not a letter, so it
        // is grouped under "#".
        assertEquals("#", rowTexts(list, R.id.tv_brand_initial).first())
        assertEquals("360", rowTexts(list, R.id.tv_brand_name).first())
    }

    @Test
    fun offStepsThroughTheGroupsAndOnSavesTheRemote() {
        config("""{"matchEnabled":true}""")
        val screen = matchScreen(brand("LG"))
        val info = screen.findViewById<TextView>(R.id.tv_testing_info)
        // LG has 130 code groups and 三星 has 151. 140 off presses stop at group 130 instead of
        // wrapping round to 1.
        assertEquals("正在测试第1组信号（共130组）", info.text.toString())
        repeat(140) { screen.findViewById<View>(R.id.btn_ac_off).performClick() }
        assertEquals("正在测试第130组信号（共130组）", info.text.toString())
        assertEquals("正在测试第1组信号（共151组）", matchScreen(brand("三星")).findViewById<TextView>(R.id.tv_testing_info).text.toString())

        // Pressing on saves the remote to STUDY and opens TvDetailActivity. The save finishes
        // later, so the test polls the DAO until the row appears, stored with brandId 8.
        screen.findViewById<View>(R.id.btn_ac_on).performClick()
        assertEquals(TvDetailActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        val dao = AppDatabase.getInstance(app).remoteDeviceDao()
        waitUntil { runBlocking { dao.getDevicesByRoom("STUDY").first() }.isNotEmpty() }
        assertEquals("8", runBlocking { dao.getDevicesByRoom("STUDY").first() }.single().brandId)
    }

    @Test
    fun powerSendsTheBrandsCodeOrOpensTheGuide() {
        // With an empty config and no IR emitter reported, pressing power opens
        // RemoteGuideActivity instead of sending.
        config("{}")
        val noEmitter = matchScreen(brand("LG"))
        noEmitter.findViewById<View>(R.id.v_power).performClick()
        assertEquals(RemoteGuideActivity::class.java.name, shadowOf(noEmitter).nextStartedActivity.component!!.className)

        val sent = mutableListOf<Pair<Int, IntArray>>()
        // Registers a consumer IR binder that reports an emitter and records the carrier frequency
        // and pattern of each transmit.
        ShadowServiceManager.addBinderService(Context.CONSUMER_IR_SERVICE, IConsumerIrService::class.java, object : IConsumerIrService.Stub() {
            override fun hasIrEmitter() = true
            override fun transmit(packageName: String?, carrierFrequency: Int, pattern: IntArray) {
                sent += carrierFrequency to pattern
            }
            override fun getCarrierFrequencies() = intArrayOf(30000, 60000)
        })
        val withEmitter = matchScreen(brand("LG"))
        withEmitter.findViewById<View>(R.id.v_power).performClick()
        assertNull(shadowOf(withEmitter).nextStartedActivity)
        val lg = IrCodeHelper.getPowerOnCode(app, "LG")!!
        // Exactly one transmit happens, at 38000 Hz, even though the service lists only 30000 and
        // 60000. Its pattern equals IrCodeHelper's LG power code. An unknown or empty brand name
        // yields null.
        assertEquals(38000, sent.single().first)
        assertArrayEquals(lg.second, sent.single().second)
        assertNull(IrCodeHelper.getPowerOnCode(app, "NOPE"))
        assertNull(IrCodeHelper.getPowerOnCode(app, ""))
    }

    @Test
    fun remoteKeysRecordTheirPresses() {
        // The presses from both screens add up under one key, so three clicks across
        // TvDetailActivity and BoxDetailActivity give 3.
        val prefs = app.getSharedPreferences(ClickReporter.PREFS, Context.MODE_PRIVATE)
        val tv = Robolectric.buildActivity(TvDetailActivity::class.java).setup().get()
        tv.findViewById<View>(R.id.btn_power).performClick()
        tv.findViewById<View>(R.id.btn_up).performClick()
        val box = Robolectric.buildActivity(BoxDetailActivity::class.java).setup().get()
        box.findViewById<View>(R.id.btn_ok).performClick()
        assertEquals(3, prefs.getInt(ClickReporter.KEY_PRESSES, 0))
    }
}
