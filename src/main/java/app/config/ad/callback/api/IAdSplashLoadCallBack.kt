package app.config.ad.callback.api

import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd

/** What a splash ad tells its screen: loaded (or failed), shown, closed. */
abstract class IAdSplashLoadCallBack {
    abstract fun onLoadSuccess(ad: CSJSplashAd)

    abstract fun onLoadFailed(error: CSJAdError?)

    abstract fun onShow(ad: CSJSplashAd)

    abstract fun onClose()
}
