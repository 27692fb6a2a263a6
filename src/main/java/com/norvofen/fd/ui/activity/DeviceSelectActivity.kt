/*
 * Shows a two-column grid of four device types; tapping one opens room selection for that type and
 * closes this page, while the ad manager is given the ad container.
 */
package com.norvofen.fd.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ir.AdConfig
import com.norvofen.fd.R
import com.norvofen.fd.ad.GMAdManagerHolder
import com.norvofen.fd.app.AppActivity
import com.norvofen.fd.model.RemoteDevice
import com.norvofen.fd.ui.adapter.DeviceAdapter

/**
 * 选择设备类型页面
 */
class DeviceSelectActivity : AppActivity() {

    /**
     * The lazy lookup caches its first result, so reading it before the layout is set would keep
     * null.
     */
    private val rvDeviceList: RecyclerView? by lazy { findViewById(R.id.rv_device_list) }
    private val flAd: ViewGroup? by lazy { findViewById(R.id.fl_ad) }

    override fun getLayoutId(): Int {
        return R.layout.activity_device_select
    }

    override fun initView() {
        // Two columns, so the four items below fill two rows of two.
        rvDeviceList?.layoutManager = GridLayoutManager(this, 2)
    }

    override fun initData() {
        // The list order is the grid order.
        val deviceList = listOf(
            DeviceAdapter.DeviceItem(RemoteDevice.DeviceType.AIR),
            DeviceAdapter.DeviceItem(RemoteDevice.DeviceType.TV),
            DeviceAdapter.DeviceItem(RemoteDevice.DeviceType.BOX),
            DeviceAdapter.DeviceItem(RemoteDevice.DeviceType.FAN)
        )
        rvDeviceList?.adapter = DeviceAdapter().apply {
            setItems(deviceList)
            setOnItemClickListener { item ->
                handleDeviceClick(item)
            }
        }
        // 显示原生广告
        showNativeAd()
    }

    private fun handleDeviceClick(item: DeviceAdapter.DeviceItem) {
        // 设备类型点击处理：跳转到房间选择页并关闭当前页
        RoomSelectActivity.start(this, item.deviceType)
        // Because this page finishes, going back from room selection skips it.
        finish()
    }

    private fun showNativeAd() {
        // The container is the lazily found fl_ad view.
        GMAdManagerHolder.showNativeAd(this, AdConfig.getNativeAdId(), flAd!!)
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, DeviceSelectActivity::class.java)
            // A non-Activity context, such as an application context, has no task to join, so a
            // new task is needed.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
