/*
 * Handles render events for an express feed ad: on success it puts the ad view into the container,
 * on show it marks the ad shown, reports its eCPM and attaches a dislike callback, and on click it
 * loads a new native ad into the same container. The ad is read through a shared Ref, and every
 * access to it is null-safe.
 */
package com.norvofen.fd.ad

import android.view.View
import android.view.ViewGroup
import com.norvofen.fd.app.AppActivity
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener
import com.blankj.utilcode.util.LogUtils
import kotlin.jvm.internal.Ref

internal class NativeRenderListener(
    private val adRef: Ref.ObjectRef<TTFeedAd>,
    private val container: ViewGroup?,
    private val activity: AppActivity,
    private val slotId: String,
    private val source: String
) : MediationExpressRenderListener {

    override fun onAdClick() {
        LogUtils.d("GMAdManagerHolder", "onAdClick")
        if (activity.isDestroyed) return
        // Without a container there is nowhere to load the next ad, so the click does nothing
        // more.
        val group = container ?: return
        GMAdManagerHolder.loadNativeAdInto(activity, slotId, group, source)
    }

    override fun onAdShow() {
        LogUtils.d("GMAdManagerHolder", "onAdShow")
        GMAdManagerHolder.markShown()
        val ecpm = adRef.element?.mediationManager?.showEcpm?.ecpm
        GMAdManagerHolder.reportAdShow(activity, ecpm)
        adRef.element?.setDislikeCallback(activity, DislikeCallback(container))
    }

    override fun onRenderFail(view: View?, message: String?, code: Int) {
        LogUtils.d("GMAdManagerHolder", "onRenderFail")
    }

    override fun onRenderSuccess(view: View?, width: Float, height: Float, flag: Boolean) {
        LogUtils.d("GMAdManagerHolder", "onRenderSuccess")
        adRef.element?.adView?.let { adView ->
            container?.removeAllViews()
            container?.addView(adView)
        }
    }
}
