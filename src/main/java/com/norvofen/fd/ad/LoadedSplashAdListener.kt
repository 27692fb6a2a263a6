/*
 * Forwards show and close events of a splash ad loaded through SplashLoadListener to its load
 * callback, and reports each show with its eCPM to GMAdManagerHolder.
 */
package com.norvofen.fd.ad

import com.norvofen.fd.app.AppActivity
import com.bytedance.sdk.openadsdk.CSJSplashAd
import app.config.ad.callback.api.IAdSplashLoadCallBack

class LoadedSplashAdListener(
    private val callback: IAdSplashLoadCallBack,
    private val activity: AppActivity
) : CSJSplashAd.SplashAdListener {
    override fun onSplashAdShow(ad: CSJSplashAd) {
        //splash广告展示成功回调
        callback.onShow(ad)
        // The eCPM comes through two nullable steps, so reportAdShow gets null when the mediation
        // manager or its show eCPM is absent.
        GMAdManagerHolder.reportAdShow(
            activity,
            ad.mediationManager?.showEcpm?.ecpm
        )
    }

    /**
     * Clicks are ignored.
     */
    override fun onSplashAdClick(ad: CSJSplashAd) {

    }

    override fun onSplashAdClose(ad: CSJSplashAd, closeType: Int) {
        //splash广告关闭回调
        callback.onClose()
    }
}
