/*
 * Apart from the onRewardVideoCached overload that passes the cached ad, only onEcpmReported
 * carries data, its ecpm as a string.
 */
package app.core.ad.reward.callback

import com.bytedance.sdk.openadsdk.TTRewardVideoAd

/** What a reward video tells its screen. */
interface RewardCallback {
    fun onAdLoaded()

    fun onRewardVideoCached()

    fun onRewardVideoCached(ad: TTRewardVideoAd)

    fun onAdShow()

    fun onAdVideoBarClick()

    fun onVideoComplete()

    fun onSkippedVideo()

    fun onVideoError()

    fun onRewardVerify()

    fun onEcpmReported(ecpm: String)
}
