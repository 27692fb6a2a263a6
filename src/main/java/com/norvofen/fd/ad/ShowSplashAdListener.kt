/*
 * Handles show and close events of a splash ad whose callback may be null, forwarding each event
 * only when a callback exists. Every show is reported with its eCPM to GMAdManagerHolder, and on
 * close the holder's stored splash callback is cleared.
 */
package com.norvofen.fd.ad

import com.norvofen.fd.app.AppActivity
import com.bytedance.sdk.openadsdk.CSJSplashAd
import app.config.ad.callback.api.IAdSplashLoadCallBack

class ShowSplashAdListener(
    private val callback: IAdSplashLoadCallBack?,
    private val activity: AppActivity
) : CSJSplashAd.SplashAdListener {
    override fun onSplashAdShow(ad: CSJSplashAd) {
        //splash广告展示成功回调
        callback?.onShow(ad)
        GMAdManagerHolder.reportAdShow(
            activity,
            ad.mediationManager?.showEcpm?.ecpm
        )
    }

    override fun onSplashAdClick(ad: CSJSplashAd) {

    }

    /**
     * The close type is not examined.
     */
    override fun onSplashAdClose(ad: CSJSplashAd, closeType: Int) {
        //splash广告关闭回调
        callback?.onClose()
        // Only this listener clears the holder's splash callback on close. LoadedSplashAdListener
        // leaves it set.
        GMAdManagerHolder.setSplashCallback(null)
    }
}
