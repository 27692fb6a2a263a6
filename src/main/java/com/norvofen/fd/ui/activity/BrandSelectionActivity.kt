/*
 * Shows a searchable list of appliance brands for a device type and room type passed in by start,
 * then hands the chosen brand to MatchAcActivity. initData reads brand.json from assets and parses
 * it with Gson. It keeps brands whose remarks contain the device-type keyword, gives each an index
 * letter from its pinyin, and orders them by letter and then by pinyin into allBrands; hot brands
 * also fill a grid of buttons. initView wires the list, a search box that refilters allBrands on
 * every edit, and a letter index that scrolls to the first brand with that letter. List rows and
 * hot buttons both end in handleBrandClick.
 */
package com.norvofen.fd.ui.activity

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.gridlayout.widget.GridLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norvofen.fd.R
import com.norvofen.fd.app.AppActivity
import com.norvofen.fd.http.model.Brand
import com.norvofen.fd.model.RemoteDevice
import com.norvofen.fd.ui.adapter.BrandAdapter
import com.norvofen.fd.widget.LetterIndexView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.IOException

/**
 * The activity is the BrandAdapter listener, so taps on list rows come back through onBrandClick.
 */
class BrandSelectionActivity : AppActivity(), BrandAdapter.OnBrandClickListener {

    /**
     * Restored from the intent by enum name in initData and passed unchanged to MatchAcActivity;
     * its value also picks the remarks keyword used to filter brands.
     */
    private var deviceType: RemoteDevice.DeviceType? = null

    private var roomType: RemoteDevice.RoomType? = null

    private val brandAdapter = BrandAdapter(this)

    /**
     * Holds the full filtered and sorted list; every search result is derived from it, so it is
     * never narrowed itself.
     */
    private val allBrands = mutableListOf<Brand>()

    /**
     * Hot brands keep the JSON order of the filtered list, not the letter-sorted order, and only
     * feed the button grid.
     */
    private val hotBrands = mutableListOf<Brand>()

    private val rvBrands: RecyclerView? by lazy { findViewById(R.id.rvBrands) }

    private val etSearch: EditText? by lazy { findViewById(R.id.etSearch) }

    private val letterIndex: LetterIndexView? by lazy { findViewById(R.id.letterIndex) }

    private val gridHotBrands: GridLayout? by lazy { findViewById(R.id.gridHotBrands) }

    override fun getLayoutId(): Int {
        return R.layout.activity_brand_selection
    }

    override fun initData() {
        val deviceType = intent.getStringExtra(EXTRA_DEVICE_TYPE)
        // valueOf needs the exact constant name, which is what start writes with name.
        this.deviceType = RemoteDevice.DeviceType.valueOf(deviceType ?: "")
        val roomType = intent.getStringExtra(EXTRA_ROOM_TYPE)
        this.roomType = RemoteDevice.RoomType.valueOf(roomType ?: "")
        val jsonString = loadJsonFromAssets("brand.json")
        if (jsonString == null) {
            ToastUtils.showShort("读取品牌数据失败")
            return
        }
        val brands = parseBrandsFromJson(jsonString)
        if (brands == null) {
            ToastUtils.showShort("解析品牌数据失败")
            return
        }
        // 品牌备注中用于匹配设备类型的关键字
        val typeKey = when (this.deviceType) {
            RemoteDevice.DeviceType.AIR -> "air"
            RemoteDevice.DeviceType.TV -> "tv"
            RemoteDevice.DeviceType.BOX -> "box"
            RemoteDevice.DeviceType.FAN -> "fan"
            else -> "-"
        }
        // 按拼音首字母设置索引字母，非 A-Z 归为 #
        for (brand in brands) {
            // For example, pinyin "haier" gives 'H'; a pinyin starting with a digit, or a null or
            // empty pinyin, ends up as '#'.
            val firstLetter = brand.pinyin?.firstOrNull()?.uppercaseChar() ?: '#'
            brand.setInitial(if (firstLetter in 'A'..'Z') firstLetter else '#')
        }
        // A device type outside the four listed maps to "-", so only brands whose remarks contain
        // a hyphen are kept.
        val filteredBrands = brands.filter { brand -> brand.getRemarks()!!.contains(typeKey) }
        // The map is sorted by Char code, so '#' (35) comes before 'A' (65); initials B, #, A are
        // listed as #, A, B.
        val groupedBrands = filteredBrands.groupBy { it.getInitial() }
            .toSortedMap(compareBy { it })
        val sortedList = mutableListOf<Brand>()
        for ((_, brandListForInitial) in groupedBrands) {
            // Within one letter, brands are sorted by pinyin string, and a null pinyin sorts
            // first.
            sortedList.addAll(brandListForInitial.sortedBy { it.pinyin })
        }
        allBrands.addAll(sortedList)
        // Hot brands come from the list filtered for the current device type.
        hotBrands.addAll(filteredBrands.filter { it.isHot() })
        setupHotBrandGrid()
        // The adapter gets allBrands itself, and filterBrands hands the same list back when the
        // query is empty.
        brandAdapter.submitList(allBrands)
    }

    override fun initView() {
        //设置 RecyclerView
        rvBrands!!.layoutManager = LinearLayoutManager(this)
        rvBrands!!.adapter = brandAdapter

        //设置搜索框
        etSearch!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                p0: CharSequence?, p1: Int, p2: Int, p3: Int
            ) {
            }

            override fun onTextChanged(
                p0: CharSequence?, p1: Int, p2: Int, p3: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Every edit, including clearing the box, filters again from the full list, so
                // results never narrow cumulatively.
                val searchText = s?.toString() ?: ""
                filterBrands(searchText)
            }
        })

        //设置字母索引监听器
        letterIndex!!.setOnLetterChangeListener { letter ->
            val scrollPosition = brandAdapter.brands.indexOfFirst { it.getInitial() == letter }
            if (scrollPosition != -1) {
                val layoutManager = rvBrands!!.layoutManager as LinearLayoutManager
                // Offset 0 puts the first brand of that letter at the top of the list instead of
                // merely bringing it into view.
                layoutManager.scrollToPositionWithOffset(scrollPosition, 0)
            }
        }
    }

    /**
     * 根据搜索关键词过滤品牌列表
     */
    private fun filterBrands(keyword: String) {
        val filteredList = if (keyword.isEmpty()) {
            allBrands
        } else {
            // Matches name or pinyin without regard to case; for example, "HA" matches pinyin
            // "haier". A brand with null name and null pinyin never matches.
            allBrands.filter { brand ->
                brand.getName()?.contains(keyword, ignoreCase = true) == true || brand.pinyin?.contains(
                    keyword, ignoreCase = true
                ) == true
            }
        }
        brandAdapter.submitList(filteredList)
    }

    /**
     * 监听品牌点击事件
     */
    override fun onBrandClick(brand: Brand) {
        handleBrandClick(brand)
    }

    /**
     * 处理点击品牌逻辑
     */
    private fun handleBrandClick(brand: Brand) {
        MatchAcActivity.start(this, deviceType, roomType, brand)
        // Closing this screen keeps it off the back stack once matching starts.
        finish()
    }

    /**
     * 从 assets 目录读取 JSON 文件
     */
    private fun loadJsonFromAssets(fileName: String): String? {
        return try {
            val inputStream = assets.open(fileName)
            // The buffer is sized from available() and decoded as UTF-8; any IOException returns
            // null, which initData reports with a toast.
            val bufferSize = inputStream.available()
            val buffer = ByteArray(bufferSize)
            inputStream.read(buffer)
            inputStream.close()
            String(buffer, Charsets.UTF_8)
        } catch (e: IOException) {
            LogUtils.e(e, "Error reading JSON file from assets")
            null
        }
    }

    /**
     * 解析 JSON 数据
     */
    private fun parseBrandsFromJson(jsonString: String): List<Brand>? {
        return try {
            // The TypeToken keeps the generic List type so Gson builds Brand objects; any parse
            // exception returns null.
            val listType = object : TypeToken<List<Brand?>?>() {}.type
            Gson().fromJson(jsonString, listType)
        } catch (e: Exception) {
            LogUtils.e(e, "Error parsing JSON data")
            null
        }
    }

    /**
     * 设置 GridLayout 中的热门品牌按钮
     */
    private fun setupHotBrandGrid() {
        val grid = gridHotBrands ?: return
        grid.removeAllViews() // 清除旧视图，防止重复添加

        for (brand in hotBrands) {
            val button = TextView(this)
            button.text = brand.getName()
            button.gravity = Gravity.CENTER
            button.textSize = 12f
            button.setTextColor(0xFF575757.toInt())
            button.background = ContextCompat.getDrawable(this, R.drawable.bg_hot_brand_button)

            val params = GridLayout.LayoutParams()
            // Width 0 together with the column weight of 1 makes the columns split the grid width
            // equally.
            params.width = 0
            params.height =
                button.resources.getDimensionPixelSize(R.dimen.dp_24) // 将高度从 dp 转换为 px
            // 使用 R.dimen 设置margin
            val margin = button.resources.getDimensionPixelSize(R.dimen.dp_7) // 间距 7dp 转换为 px
            val marginVertical =
                button.resources.getDimensionPixelSize(R.dimen.dp_6) // 间距 6dp 转换为 px
            params.setMargins(margin, marginVertical, margin, marginVertical)
            // UNDEFINED lets GridLayout put each button in the next free cell, in hotBrands order.
            params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f)
            button.layoutParams = params

            // Hot buttons share the list-row path, so both start matching and close this screen.
            button.setOnClickListener { handleBrandClick(brand) }
            grid.addView(button)
        }
    }

    companion object {

        private const val TAG = "BrandSelectionActivity"

        private const val EXTRA_DEVICE_TYPE = "device_type"

        private const val EXTRA_ROOM_TYPE = "room_type"

        /**
         * Only the enum names go into the intent, and initData turns them back into enums; a null
         * type stores a null string extra.
         */
        fun start(context: AppActivity, type: RemoteDevice.DeviceType?, roomType: RemoteDevice.RoomType) {
            val starter = Intent(context, BrandSelectionActivity::class.java)
            starter.putExtra(EXTRA_DEVICE_TYPE, type?.name)
            starter.putExtra(EXTRA_ROOM_TYPE, roomType.name)
            context.startActivity(starter)
        }
    }
}
