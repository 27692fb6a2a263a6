/*
 * Forwards reward video interaction events to an optional RewardCallback while tracking the ad
 * held in GMAdManagerHolder. Showing marks it shown and reports its eCPM. Closing reports the
 * final eCPM, destroys its mediation manager and clears the held ad.
 */
package com.norvofen.fd.ad

import android.os.Bundle
import app.core.ad.reward.callback.RewardCallback
import com.norvofen.fd.app.AppActivity
import com.bytedance.sdk.openadsdk.TTRewardVideoAd

internal class RewardVideoListener(
    private val callback: RewardCallback?,
    private val activity: AppActivity
) : TTRewardVideoAd.RewardAdInteractionListener {

    override fun onAdShow() {
        callback?.onAdShow()
        GMAdManagerHolder.markShown()
        val ecpm = GMAdManagerHolder.currentRewardAd()?.mediationManager?.showEcpm?.ecpm
        GMAdManagerHolder.reportAdShow(activity, ecpm)
    }

    override fun onAdVideoBarClick() {
        callback?.onAdVideoBarClick()
    }

    override fun onAdClose() {
        val manager = GMAdManagerHolder.currentRewardAd()?.mediationManager
        // Read before destroy() so the value is taken while the manager is still live.
        val ecpm = manager?.showEcpm?.ecpm
        manager?.destroy()
        // The callback gets no eCPM event when no value is available.
        if (ecpm != null) {
            callback?.onEcpmReported(ecpm)
        }
        // Releases the held reward ad once it has been closed.
        GMAdManagerHolder.setCurrentRewardAd(null)
    }

    /**
     * Left empty; the callback's onRewardVerify is driven from onRewardArrived below.
     */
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
}
