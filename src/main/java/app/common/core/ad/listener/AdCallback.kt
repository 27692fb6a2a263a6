package app.common.core.ad.listener

import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd

/** What a full-screen ad tells its screen. */
interface AdCallback {
    fun onAdLoaded(ad: TTFullScreenVideoAd)

    fun onAdVideoComplete()

    fun onAdClosed()

    fun onAdError(error: CSJAdError?)
}
