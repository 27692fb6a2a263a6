/*
 * Builds a two-column grid of tool cards and then requests a native ad for an optional container.
 * Both views are looked up lazily, so the lookups happen on first use inside initData. There, the
 * adapter is attached, filled with a fixed list and then followed by the ad call.
 */
package com.norvofen.fd.ui.fragment

import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ir.AdConfig
import com.norvofen.fd.R
import com.norvofen.fd.ad.GMAdManagerHolder
import com.norvofen.fd.app.TitleBarFragment
import com.norvofen.fd.model.ToolEntity
import com.norvofen.fd.ui.activity.HomeActivity
import com.norvofen.fd.ui.adapter.ToolsAdapter

class ToolFragment : TitleBarFragment<HomeActivity>(){
    private var isShowNativeAd = false
    /**
     * Throws on first access if the layout has no rv_tool view, since the lookup result is forced
     * non-null.
     */
    private val rvTool: RecyclerView by lazy { findViewById<RecyclerView>(R.id.rv_tool)!! }
    /**
     * Nullable so that a layout without fl_ad simply skips the ad instead of failing.
     */
    private val flAd: ViewGroup? by lazy { findViewById<ViewGroup>(R.id.fl_ad) }

    companion object {
        private const val TAG = "ToolFragment"

        fun newInstance(): ToolFragment {
            return ToolFragment()
        }
    }

    private fun showNativeAd() {
        flAd?.let {
            // Set only when the container exists; without fl_ad the flag stays false and no ad is
            // requested.
            isShowNativeAd = true
            // Requires the fragment to be attached to a HomeActivity; a null or other activity
            // throws here.
            GMAdManagerHolder.showNativeAd(attachActivity!!, AdConfig.getNativeAdId(), it)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.tool_fragment
    }

   override fun initView() {
   }

    override fun initData() {
        val toolsAdapter = ToolsAdapter()
        // Two spans per row, so the single entry below fills only the left column.
        rvTool.layoutManager = GridLayoutManager(requireContext(),2)
        val offsetSpace = resources.getDimension(R.dimen.dp_15)
        rvTool.adapter = toolsAdapter
        val data = ArrayList<ToolEntity>()
        data.add(
            ToolEntity(
                "计算器",
                "简单高效",
                R.drawable.tools_img4,
                R.drawable.drawable_tool_item_4
            ))
        toolsAdapter.setData(data)
        // Runs after the list is filled, each time initData is called.
        showNativeAd()
    }


    override fun isStatusBarEnabled(): Boolean {
        // Inverts whatever the base class returns, so this fragment's status-bar setting is always
        // the opposite of the default.
        return !super.isStatusBarEnabled()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
