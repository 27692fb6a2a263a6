/*
 * Settings screen that opens the agreement, privacy policy and privacy-centre pages in
 * BrowserActivity, and echoes the switch state as a toast.
 */
package com.norvofen.fd.ui.activity

import android.content.Intent
import android.view.View
import com.norvofen.fd.R
import com.norvofen.fd.app.AppActivity
import com.hjq.widget.view.SwitchButton
import app.aop.SingleClick
import app.ir.AdConfig

class SettingActivity : AppActivity(), SwitchButton.OnCheckedChangeListener {

    companion object {
        fun start(activity: AppActivity) {
            activity.startActivity(Intent(activity, SettingActivity::class.java))
        }
    }

    override fun getLayoutId(): Int = R.layout.setting_activity

    override fun initView() {
        setOnClickListener(
            R.id.sb_setting_agreement,
            R.id.sb_setting_privacy,
            R.id.sb_setting_privacy_center,
        )
        // Because of the null check, a layout without the switch simply gets no listener instead
        // of crashing.
        findViewById<SwitchButton>(R.id.sb_setting_switch)?.setOnCheckedChangeListener(this)
    }

    override fun initData() {
    }

    override fun onCheckedChanged(button: SwitchButton, checked: Boolean) {
        // Shows the new checked state as a toast; the value is not stored anywhere.
        toast(checked)
    }

    @SingleClick
    override fun onClick(view: View) {
        // Only the ids registered in initView are handled; any other click falls through with no
        // action.
        when (view.id) {
            R.id.sb_setting_agreement -> {
                // The two policy URLs are read from AdConfig at click time, while the privacy
                // centre uses a fixed address.
                BrowserActivity.start(this, AdConfig.getUserAgreementUrl())
            }
            R.id.sb_setting_privacy -> {
                BrowserActivity.start(this, AdConfig.getPrivacyPolicyUrl())
            }
            R.id.sb_setting_privacy_center -> {
                BrowserActivity.start(this, "https://example.com/privacy-center")
            }
        }
    }
}
