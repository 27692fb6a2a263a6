/*
 * Wires the two rows of the profile tab: settings opens SettingActivity and feedback opens
 * FeedbackActivity, each started from the attached activity.
 */
package com.norvofen.fd.ui.fragment

import android.view.View
import com.norvofen.fd.R
import com.norvofen.fd.app.AppFragment
import com.norvofen.fd.ui.activity.FeedbackActivity
import com.norvofen.fd.ui.activity.HomeActivity
import com.norvofen.fd.ui.activity.SettingActivity

/** The "me" tab: settings and feedback. */
class MineFragment : AppFragment<HomeActivity>() {

    override fun getLayoutId(): Int = R.layout.mine_fragment

    override fun initView() {
        // If getAttachActivity returns null at tap time, the !! throws.
        findViewById<View>(R.id.tv_mine_setting)?.setOnClickListener { SettingActivity.start(getAttachActivity()!!) }
        findViewById<View>(R.id.tv_mine_feedback)?.setOnClickListener { FeedbackActivity.start(getAttachActivity()!!) }
    }

    override fun initData() {
    }

    companion object {
        fun newInstance() = MineFragment()
    }
}
