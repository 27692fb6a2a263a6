/*
 * Collects a contact and feedback text and posts them with EasyHttp as a FeedbackApi, together
 * with device, package, version and channel details. The commit button's click runs the whole
 * flow: check the text, build the request, send it, then toast the server's message on success.
 */
package com.norvofen.fd.ui.activity

import android.content.Intent
import android.view.View
import android.widget.EditText
import app.ir.AdConfig
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.norvofen.fd.R
import com.norvofen.fd.app.AppActivity
import com.norvofen.fd.http.api.FeedbackApi
import com.norvofen.fd.http.model.HttpData
import com.norvofen.fd.utils.DeviceSUtils

/** The feedback form: a contact and the text, sent with the device's details. */
class FeedbackActivity : AppActivity() {
    private val contactView: EditText? by lazy { findViewById(R.id.et_feedback_contact) }
    private val feedbackView: EditText? by lazy { findViewById(R.id.et_feedback_content) }

    override fun getLayoutId(): Int = R.layout.feedback_activity

    override fun initView() {
        // Only the commit button is wired; onClick below treats any click as a commit.
        setOnClickListener(R.id.btn_feedback_commit)
    }

    override fun initData() {
    }

    override fun onClick(view: View) {
        // Trimmed first, so input of only spaces counts as empty and sends nothing.
        val feedback = feedbackView?.text.toString().trim()
        if (feedback.isEmpty()) {
            toast(R.string.feedback_empty)
            return
        }
        // The contact may be empty; only the feedback text is required.
        EasyHttp.post(this).api(
            FeedbackApi()
                .setContact(contactView?.text.toString().trim())
                .setFeedback(feedback)
                .setBrand(DeviceSUtils.getBrand())
                .setChannel(AdConfig.channel)
                .setModel(DeviceUtils.getModel())
                .setPkg(AppUtils.getAppPackageName())
                .setOsVersion(DeviceUtils.getSDKVersionName())
                .setImei(DeviceSUtils.getImei())
                .setOaid(DeviceSUtils.getOaid())
                .setAppVersion(AppUtils.getAppVersionName())
                .setAndroidId(DeviceSUtils.getAid())
        ).request(object : HttpCallback<HttpData<Any>>(this) {
            // Only success is handled here; HttpData.getMessage returns the server's msg field,
            // which is shown as is.
            override fun onSucceed(result: HttpData<Any>) {
                toast(result.message)
            }
        })
    }

    companion object {
        fun start(context: AppActivity) {
            context.startActivity(Intent(context, FeedbackActivity::class.java))
        }
    }
}
