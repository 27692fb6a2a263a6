/*
 * Shows the remote devices stored for one room, keeping the list current by collecting a database
 * flow. initView reads the room type from the fragment arguments, wires the swipe list and
 * adapter, then starts observing. Each emission is mapped to models, submitted to the adapter and
 * used to switch between the list and the empty view. Taps open a detail screen picked by device
 * type, and swipe deletes remove the row from the database.
 */
package com.norvofen.fd.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.norvofen.fd.R
import com.norvofen.fd.app.TitleBarFragment
import com.norvofen.fd.db.AppDatabase
import com.norvofen.fd.model.RemoteDevice
import com.norvofen.fd.ui.activity.AcDetailActivity
import com.norvofen.fd.ui.activity.BoxDetailActivity
import com.norvofen.fd.ui.activity.FanDetailActivity
import com.norvofen.fd.ui.activity.HomeActivity
import com.norvofen.fd.ui.activity.TvDetailActivity
import com.norvofen.fd.ui.adapter.RemoteDeviceAdapter
import com.aitsuki.swipe.SwipeMenuRecyclerView
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class RemoteListFragment : TitleBarFragment<HomeActivity>(), RemoteDeviceAdapter.OnItemClickListener {

    private var rvRemoteList: SwipeMenuRecyclerView? = null
    private lateinit var remoteDeviceAdapter: RemoteDeviceAdapter
    private lateinit var database: AppDatabase
    private var roomType: String? = null
    private var emptyView: View? = null

    companion object {
        private const val KEY_ROOM_TYPE = "room_type"

        /**
         * Building the fragment here keeps the room type in the arguments bundle, so it is
         * restored with the fragment; initView reads it back under the same key.
         */
        fun newInstance(roomType: String): RemoteListFragment {
            val fragment = RemoteListFragment()
            val args = Bundle()
            args.putString(KEY_ROOM_TYPE, roomType)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_remote_list
    }

    override fun initView() {
        roomType = arguments?.getString(KEY_ROOM_TYPE)
        rvRemoteList = findViewById(R.id.rv_remote_list)
        emptyView = findViewById(R.id.empty_view)
        database = AppDatabase.getInstance(requireContext())

        rvRemoteList?.setLayoutManager(LinearLayoutManager(getContext()))
        remoteDeviceAdapter = RemoteDeviceAdapter()
        remoteDeviceAdapter.setOnItemClickListener(this)
        rvRemoteList?.setAdapter(remoteDeviceAdapter)

        // initData does nothing, so observeDevices alone fills the list.
        initData()
        observeDevices()
    }

    override fun initData() {
        // Initial data loading happens in observeDevices()
    }

    private fun observeDevices() {
        // Without a room type nothing is observed, so the list and empty view keep their layout
        // defaults.
        roomType?.let { type ->
            lifecycleScope.launch {
                // valueOf throws if the argument is not a RoomType constant name. collectLatest
                // cancels unfinished handling of an older list when a newer one arrives.
                database.remoteDeviceDao().getDevicesByRoom(RemoteDevice.RoomType.valueOf(type).toString())
                    .collectLatest { entities ->
                        val models = entities.map { it.toModel() }
                        remoteDeviceAdapter.submitList(models)
                        updateEmptyView(entities.isEmpty())
                    }
            }
        }
    }

    /**
     * After each call exactly one of the empty view and the list is visible.
     */
    private fun updateEmptyView(isEmpty: Boolean) {
        emptyView?.visibility = if (isEmpty) View.VISIBLE else View.GONE
        rvRemoteList?.visibility = if (isEmpty) View.GONE else View.VISIBLE
    }

    override fun onItemClick(device: RemoteDevice) {
        when (device.type) {
            // The attached activity is force-unwrapped, so a click after detach, or from a host
            // that is not a HomeActivity, throws.
            RemoteDevice.DeviceType.AIR -> AcDetailActivity.start(getAttachActivity()!!)
            RemoteDevice.DeviceType.TV -> TvDetailActivity.start(getAttachActivity()!!)
            RemoteDevice.DeviceType.BOX -> BoxDetailActivity.start(getAttachActivity()!!)
            RemoteDevice.DeviceType.FAN -> FanDetailActivity.start(getAttachActivity()!!)
        }
    }

    /**
     * The adapter is not touched here; the row disappears only when the observed query emits
     * again.
     */
    override fun onDeleteClick(device: RemoteDevice) {
        lifecycleScope.launch {
            database.remoteDeviceDao().deleteById(device.id)
        }
    }

}
