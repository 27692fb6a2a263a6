package com.app.core.ad.listener

import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd

/** What a full-screen ad tells its screen: shown, then closed or failed. */
interface FullScreenAdCallback {
    fun onAdShow(ad: TTFullScreenVideoAd)

    fun onAdVideoComplete()

    fun onAdClosed()

    fun onAdError(error: CSJAdError?)
}
