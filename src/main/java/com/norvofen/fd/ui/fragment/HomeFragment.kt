/*
 * Builds the home page as a ViewPager with one RemoteListFragment per RoomType value and a row of
 * tab labels, kept in step both ways: tapping a label moves the pager, and a page change marks the
 * matching label as selected. The page order, the label order and the names from
 * R.array.room_names all follow the enum's ordinal, so the array must hold one name per room in
 * enum order. The add button opens DeviceSelectActivity.
 */
package com.norvofen.fd.ui.fragment

import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.norvofen.fd.R
import com.norvofen.fd.app.AppFragment
import com.norvofen.fd.model.RemoteDevice
import com.norvofen.fd.ui.activity.DeviceSelectActivity
import com.norvofen.fd.ui.activity.HomeActivity

/** The saved remotes, one list per room, and the way to add one. */
class HomeFragment : AppFragment<HomeActivity>() {
    private val rooms = RemoteDevice.RoomType.values()

    override fun getLayoutId(): Int = R.layout.home_fragment

    override fun initView() {
        // The !! makes a layout that lacks these views fail at once rather than at first use.
        val pager = findViewById<ViewPager>(R.id.vp_home_rooms)!!
        val tabs = findViewById<LinearLayout>(R.id.ll_home_rooms)!!
        // With this behaviour only the visible room's list is resumed; the other pages stop at
        // started.
        pager.adapter = object : FragmentPagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = rooms.size

            // Each page receives the room's enum name as a string, not the constant itself.
            override fun getItem(position: Int) = RemoteListFragment.newInstance(rooms[position].name)
        }
        val names = resources.getStringArray(R.array.room_names)
        for (room in rooms) {
            tabs.addView(layoutInflater.inflate(R.layout.item_room_tab, tabs, false).apply {
                (this as TextView).text = names[room.ordinal]
                setOnClickListener { pager.currentItem = room.ordinal }
            })
        }
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                for (i in 0 until tabs.childCount) tabs.getChildAt(i).isSelected = i == position
            }
        })
        // onPageSelected does not fire for the initial page, so the first label is marked by hand.
        tabs.getChildAt(0).isSelected = true
        findViewById<TextView>(R.id.tv_home_add)?.setOnClickListener { DeviceSelectActivity.start(requireContext()) }
    }

    override fun initData() {
    }

    companion object {
        fun newInstance() = HomeFragment()
    }
}
