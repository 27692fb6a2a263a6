/*
 * Shows an animated guide for a remote device with a native ad under it, and sends the get-device
 * button through an optional full-screen ad before opening a web page. initView binds the click
 * and loads the GIF, initData places the native ad, and the click runs showFullScreenAd, whose
 * callbacks end in adEnd.
 */
package com.norvofen.fd.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import com.norvofen.fd.R
import com.norvofen.fd.ad.GMAdManagerHolder
import com.norvofen.fd.app.AppActivity
import com.bumptech.glide.Glide
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import app.common.core.ad.listener.AdCallback
import app.ir.AdConfig

class RemoteGuideActivity : AppActivity() {

    companion object {

        fun start(context: Context) {
            val intent = Intent(context, RemoteGuideActivity::class.java)
            context.startActivity(intent)
        }
    }

    private val mGetDeviceButton: Button? by lazy { findViewById(R.id.btn_get_device) }
    private val mRemoteGuideImageView: ImageView? by lazy { findViewById(R.id.iv_remote_guide) }
    private val flAd: ViewGroup? by lazy { findViewById(R.id.fl_ad) }

    override fun getLayoutId(): Int = R.layout.activity_remote_guide

    override fun initView() {
        setOnClickListener(mGetDeviceButton)
        mRemoteGuideImageView?.let {
            Glide.with(this)
                .asGif()
                .load(R.raw.remote_guide)
                .into(it)
        }
    }

    override fun initData() {
        showNativeAd()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.btn_get_device -> {
                showFullScreenAd()
            }
        }
    }

    private fun showNativeAd() {
        // flAd is forced non-null, so the layout from getLayoutId must contain fl_ad or this call
        // throws.
        GMAdManagerHolder.showNativeAd(this, AdConfig.getNativeAdId(), flAd!!)
    }

    fun showFullScreenAd() {
        // When interstitials are switched off or another ad is already on screen, the ad is
        // skipped and the page opens at once.
        if (AdConfig.getAdSwitch().isInterEnabled() && !GMAdManagerHolder.isAdShowing()) {
            // A dialog already up means a request is in flight, so returning here keeps repeated
            // taps from starting a second ad.
            if (isShowDialog()) {
                return
            }
            showDialog()
            GMAdManagerHolder.showFullScreenAd(this, AdConfig.getInterAdId(), object : AdCallback {
                override fun onAdClosed() {
                    adEnd()
                }

                override fun onAdError(error: CSJAdError?) {
                    // On failure the dialog is cleared and the user still reaches the page, so an
                    // ad error never blocks the button.
                    hideDialog()
                    adEnd()
                }

                override fun onAdLoaded(ad: TTFullScreenVideoAd) {
                    // Only the dialog is hidden here; the page opens when the ad is closed, not
                    // when it loads.
                    hideDialog()
                }

                override fun onAdVideoComplete() {
                }
            })
        } else {
            adEnd()
        }
    }

    // Opens the page where the device can be obtained
    private fun adEnd() {
        // Reached after the ad closes or fails, or directly when no ad is shown.
        BrowserActivity.start(this, "https://shop.example/remote-device")
    }
}
