/*
 * Loading ends either in onAdLoaded with the ad or in onAdLoadFail with a nullable error; show and
 * dismiss pass nothing.
 */
package app.common.core.ad.listener

import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd

/** What an interstitial tells its screen. */
interface InterAdListener {
    fun onAdLoaded(ad: TTFullScreenVideoAd)

    fun onAdShow()

    fun onAdDismiss()

    fun onAdLoadFail(adError: CSJAdError?)
}
