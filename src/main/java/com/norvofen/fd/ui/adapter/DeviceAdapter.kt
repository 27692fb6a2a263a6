package com.norvofen.fd.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ir.AdConfig
import com.norvofen.fd.R
import com.norvofen.fd.model.RemoteDevice

/** The device types to add a remote for. */
class DeviceAdapter : RecyclerView.Adapter<DeviceAdapter.Holder>() {
    private var items: List<DeviceItem> = emptyList()
    private var listener: ((DeviceItem) -> Unit)? = null

    class DeviceItem(val deviceType: RemoteDevice.DeviceType)

    fun setItems(items: List<DeviceItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(l: (DeviceItem) -> Unit) {
        listener = l
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_device, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.name.text = AdConfig.getDeviceName(item.deviceType)
        holder.name.setOnClickListener { listener?.invoke(item) }
    }

    class Holder(val name: TextView) : RecyclerView.ViewHolder(name)
}
