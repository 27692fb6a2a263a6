/*
 * Rows for device types, labelled by AdConfig.getDeviceName, that report the tapped item to one
 * listener.
 */
package com.norvofen.fd.ui.adapter

import android.view.View
import android.widget.TextView
import app.ir.AdConfig
import com.norvofen.fd.R
import com.norvofen.fd.model.RemoteDevice

/** The device types to add a remote for. */
class DeviceAdapter : AppAdapter<DeviceAdapter.DeviceItem>(R.layout.item_device) {
    /**
     * Null until setOnItemClickListener runs; taps before then do nothing.
     */
    private var listener: ((DeviceItem) -> Unit)? = null

    class DeviceItem(val deviceType: RemoteDevice.DeviceType)

    fun setItems(items: List<DeviceItem>) = setData(items)

    fun setOnItemClickListener(l: (DeviceItem) -> Unit) {
        listener = l
    }

    /**
     * The root of item_device must be a TextView, or the cast throws.
     */
    override fun bind(view: View, item: DeviceItem) {
        (view as TextView).text = AdConfig.getDeviceName(item.deviceType)
        view.setOnClickListener { listener?.invoke(item) }
    }
}
