/*
 * Lists a room's saved remote devices through AppAdapter. Each row shows the name
 * AdConfig.getDeviceName gives for the device type, and taps on the name and on the delete label
 * go to one OnItemClickListener.
 */
package com.norvofen.fd.ui.adapter

import android.view.View
import android.widget.TextView
import app.ir.AdConfig
import com.norvofen.fd.R
import com.norvofen.fd.model.RemoteDevice

/** The saved remotes of a room; a tap opens one, its swipe menu deletes it. */
class RemoteDeviceAdapter : AppAdapter<RemoteDevice>(R.layout.item_remote_device) {
    private var listener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(device: RemoteDevice)

        fun onDeleteClick(device: RemoteDevice)
    }

    fun setOnItemClickListener(l: OnItemClickListener) {
        listener = l
    }

    /**
     * Only another name for setData.
     */
    fun submitList(list: List<RemoteDevice>) = setData(list)

    override fun bind(view: View, item: RemoteDevice) {
        view.findViewById<TextView>(R.id.tv_remote_name).apply {
            text = AdConfig.getDeviceName(item.type)
            // With no listener set, taps are ignored.
            setOnClickListener { listener?.onItemClick(item) }
        }
        view.findViewById<TextView>(R.id.tv_remote_delete).apply {
            // The delete label is hidden on every bind, so a reused row does not keep a label that
            // was left visible.
            visibility = View.GONE
            setOnClickListener { listener?.onDeleteClick(item) }
        }
    }
}
