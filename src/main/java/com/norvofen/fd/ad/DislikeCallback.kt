package com.norvofen.fd.ad

import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.TTAdDislike

/** "Not interested" in a native ad: the ad leaves its container. */
class DislikeCallback(private val container: ViewGroup?) : TTAdDislike.DislikeInteractionCallback {
    override fun onSelected(position: Int, value: String?, enforce: Boolean) {
        container?.removeAllViews()
    }

    override fun onCancel() {
    }
}
