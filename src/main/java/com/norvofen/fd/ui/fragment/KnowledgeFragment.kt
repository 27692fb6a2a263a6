/*
 * Shows a vertical list of eight knowledge entries, each built from the same index of two string
 * arrays and two drawable tables. initView attaches a KnowledgeAdapter to the RecyclerView, builds
 * the entries, then hands them to the adapter, while initData does nothing.
 */
package com.norvofen.fd.ui.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.norvofen.fd.R
import com.norvofen.fd.app.TitleBarFragment
import com.norvofen.fd.model.KnowledgeEntity
import com.norvofen.fd.ui.activity.HomeActivity
import com.norvofen.fd.ui.adapter.KnowledgeAdapter

/**
 *    desc   : 知识学习页面
 */
class KnowledgeFragment : TitleBarFragment<HomeActivity>() {

    companion object {
        fun newInstance(): KnowledgeFragment {
            return KnowledgeFragment()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.knowledge_fragment
    }
    /**
     * Full-size images, matched by index to mIconKnownThn and to the title and description arrays.
     */
    private val mIconKnown = intArrayOf(
        R.drawable.know_img1,
        R.drawable.know_img2,
        R.drawable.know_img3,
        R.drawable.know_img4,
        R.drawable.know_img5,
        R.drawable.know_img6,
        R.drawable.know_img7,
        R.drawable.know_img8
    )
    private val mIconKnownThn = intArrayOf(
        R.drawable.know_thn_img1,
        R.drawable.know_thn_img2,
        R.drawable.know_thn_img3,
        R.drawable.know_thn_img4,
        R.drawable.know_thn_img5,
        R.drawable.know_thn_img6,
        R.drawable.know_thn_img7,
        R.drawable.know_thn_img8
    )
    /**
     * Looked up on first use in initView, after the layout has been inflated, and the calls below
     * allow it to be null.
     */
    private val rvKnowledge by lazy { findViewById<RecyclerView>(R.id.rv_knowledge) }

    override fun initView() {
        val mAdapter = KnowledgeAdapter()
        rvKnowledge?.also {
            it.layoutManager = LinearLayoutManager(requireContext())
        }
        resources.getDimension(R.dimen.dp_15)
        rvKnowledge?.adapter = mAdapter
        // dataList
        val dataList = mutableListOf<KnowledgeEntity>()
        val knowledgeTitle = resources.getStringArray(R.array.knowledge_title)
        val knowledgeDesc = resources.getStringArray(R.array.knowledge_desc)
        // The range 0..7 is inclusive, giving eight entries, so both string arrays need at least
        // eight items or indexing throws.
        for (i in 0..7){
            dataList.add(KnowledgeEntity(title = knowledgeTitle[i], desc = knowledgeDesc[i],
                image = mIconKnown[i], imageThn = mIconKnownThn[i]))
        }
        mAdapter.setData(dataList)

    }

    override fun initData() {
    }

    override fun isStatusBarEnabled(): Boolean {
        // Returns the opposite of the base class's status bar setting.
        return !super.isStatusBarEnabled()
    }
}
