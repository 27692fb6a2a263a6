/*
 * Receives load results for a reward video and forwards load errors, loads and cache events to an
 * optional callback. Once the ad is cached and its mediation manager reports ready, the ad is
 * shown at once on the given activity. Its interaction events go to an inline listener that
 * mirrors RewardVideoListener. That listener reads eCPM from this ad directly and never touches
 * the ad held in GMAdManagerHolder.
 */
package com.norvofen.fd.ad

import android.os.Bundle
import app.core.ad.reward.callback.RewardCallback
import com.norvofen.fd.app.AppActivity
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.blankj.utilcode.util.LogUtils

internal class RewardVideoLoadListener(
    private val callback: RewardCallback?,
    private val activity: AppActivity
) : TTAdNative.RewardVideoAdListener {

    override fun onError(code: Int, message: String?) {
        LogUtils.d("GMAdManagerHolder", "onError $code $message")
        // Load failures reach the callback as onVideoError, the same event used for playback
        // errors.
        callback?.onVideoError()
    }

    override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
        callback?.onAdLoaded()
    }

    /**
     * This overload only notifies the callback; showing happens in the overload that receives the
     * ad.
     */
    override fun onRewardVideoCached() {
        callback?.onRewardVideoCached()
    }

    override fun onRewardVideoCached(ad: TTRewardVideoAd) {
        LogUtils.d("GMAdManagerHolder", "onRewardVideoCached ${ad.mediationManager.isReady}")
        // When the manager is not ready, the cached ad is neither shown nor passed to the
        // callback.
        if (ad.mediationManager.isReady) {
            ad.showRewardVideoAd(activity)
            callback?.onRewardVideoCached(ad)
            ad.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
                override fun onAdShow() {
                    callback?.onAdShow()
                    GMAdManagerHolder.markShown()
                    val ecpm = ad.mediationManager?.showEcpm?.ecpm
                    GMAdManagerHolder.reportAdShow(activity, ecpm)
                }

                override fun onAdVideoBarClick() {
                    callback?.onAdVideoBarClick()
                }

                override fun onAdClose() {
                    // The eCPM is taken before destroy() and is forwarded without a null check.
                    val ecpm = ad.mediationManager.showEcpm.ecpm
                    ad.mediationManager.destroy()
                    callback?.onEcpmReported(ecpm)
                }

                override fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String?, errorCode: Int, errorMsg: String?) {}

                override fun onSkippedVideo() {
                    callback?.onSkippedVideo()
                }

                override fun onVideoComplete() {
                    callback?.onVideoComplete()
                }

                override fun onVideoError() {
                    callback?.onVideoError()
                }

                override fun onRewardArrived(rewardVerify: Boolean, rewardType: Int, bundle: Bundle?) {
                    callback?.onRewardVerify()
                }
            })
        }
    }
}
