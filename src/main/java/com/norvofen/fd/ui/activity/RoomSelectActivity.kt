/*
 * Lists one row per RoomType under ll_rooms for a device type passed by name; tapping a row opens
 * brand selection for that type and room and closes this screen.
 */
package com.norvofen.fd.ui.activity

import android.content.Intent
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.norvofen.fd.R
import com.norvofen.fd.app.AppActivity
import com.norvofen.fd.model.RemoteDevice

/** Picks the room of the new remote, then the brand. */
class RoomSelectActivity : AppActivity() {
    private val llRooms: LinearLayout? by lazy { findViewById(R.id.ll_rooms) }

    override fun getLayoutId(): Int = R.layout.activity_room_select

    override fun initView() {
    }

    override fun initData() {
        // Needs the extra set by start; a missing or unknown name makes valueOf throw
        // IllegalArgumentException.
        val deviceType = RemoteDevice.DeviceType.valueOf(intent.getStringExtra(EXTRA_DEVICE_TYPE) ?: "")
        val names = resources.getStringArray(R.array.room_names)
        for (room in RemoteDevice.RoomType.values()) {
            val row = LayoutInflater.from(this).inflate(R.layout.item_device, llRooms, false) as TextView
            // room_names must follow the enum's order and hold at least four names; BEDROOM,
            // ordinal 1, takes the second.
            row.text = names[room.ordinal]
            row.setOnClickListener {
                BrandSelectionActivity.start(this, deviceType, room)
                // Finishing here means Back from brand selection skips the room list.
                finish()
            }
            llRooms?.addView(row)
        }
    }

    companion object {
        private const val EXTRA_DEVICE_TYPE = "device_type"

        fun start(context: AppActivity, deviceType: RemoteDevice.DeviceType) {
            context.startActivity(Intent(context, RoomSelectActivity::class.java).putExtra(EXTRA_DEVICE_TYPE, deviceType.name))
        }
    }
}
