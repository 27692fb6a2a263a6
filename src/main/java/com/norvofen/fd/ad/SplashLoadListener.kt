/*
 * Receives the SDK's splash load and render results. A loaded ad is shown in the given ViewGroup
 * and passed to the callback, then a LoadedSplashAdListener is attached so its later show and
 * close events reach the same callback. Both load failures and render failures end in
 * callback.onLoadFailed with the SDK error.
 */
package com.norvofen.fd.ad

import android.view.ViewGroup
import com.norvofen.fd.app.AppActivity
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import app.config.ad.callback.api.IAdSplashLoadCallBack
import com.blankj.utilcode.util.LogUtils

class SplashLoadListener(
    private val group: ViewGroup,
    private val callback: IAdSplashLoadCallBack,
    private val activity: AppActivity
) : TTAdNative.CSJSplashAdListener {
    override fun onSplashLoadSuccess(ad: CSJSplashAd) {
        LogUtils.d("GMAdManagerHolder", "onSplashLoadSuccess")
        // The ad is placed in group before onLoadSuccess, and its event listener is attached only
        // after both steps.
        ad.showSplashView(group)
        callback.onLoadSuccess(ad)
        ad.setSplashAdListener(LoadedSplashAdListener(callback, activity))
    }

    override fun onSplashLoadFail(csjAdError: CSJAdError) {
        LogUtils.d(
            "GMAdManagerHolder",
            "onSplashLoadFail ${csjAdError.code} ${csjAdError.msg}"
        )
        callback.onLoadFailed(csjAdError)
    }

    /**
     * Render success needs no action because success was already reported on load.
     */
    override fun onSplashRenderSuccess(ad: CSJSplashAd) {

    }

    override fun onSplashRenderFail(ad: CSJSplashAd, csjAdError: CSJAdError) {
        callback.onLoadFailed(csjAdError)
    }
}
