package com.norvofen.fd.ad

import android.content.Context
import android.view.ViewGroup
import app.common.core.ad.listener.AdCallback
import app.common.core.ad.listener.InterAdListener
import app.config.ad.callback.api.IAdSplashLoadCallBack
import app.core.ad.reward.callback.RewardCallback
import app.ir.AdConfig
import app.util2.DateUtils
import com.app.core.ad.listener.FullScreenAdCallback
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.norvofen.fd.app.AppActivity
import com.norvofen.fd.coroutine.AppScope
import com.norvofen.fd.db.AppDatabase
import com.norvofen.fd.db.entity.AdEntity
import com.norvofen.fd.http.api.AdCallbackApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlin.jvm.internal.Ref

/** The app's one way to the ad SDK: loads and shows ads, reports and records each show. */
object GMAdManagerHolder {
    private const val TAG = "GMAdManagerHolder"
    private const val SPLASH_TIMEOUT = 3500

    private var fullScreenShowing = false
    private var lastShowTime = 0L
    private var rewardAd: TTRewardVideoAd? = null
    private var splashCallback: IAdSplashLoadCallBack? = null
    private var preloadedSplash: CSJSplashAd? = null

    fun initSdk(context: Context, channel: String, callback: TTAdSdk.Callback) =
        TTAdSdk.start(context, channel, callback)

    private fun slot(adId: String) = AdSlot.Builder().setCodeId(adId).build()

    /** True once today's recorded shows reach the daily limit of the config. */
    fun isAdLimitReached(): Boolean {
        val now = System.currentTimeMillis()
        val times = runBlocking(Dispatchers.IO) { AppDatabase.getInstance(Utils.getApp()).adDao().showTimes() }
        return times.count { DateUtils.isSameDay(it, now) } >= AdConfig.initData.dailyAdLimit
    }

    /** Whether a full-screen ad is on screen. */
    fun isAdShowing() = fullScreenShowing

    /** An interstitial waits while another ad shows or was shown within the interval, and when ads are off or used up. */
    fun shouldSkipInterAd(): Boolean =
        isAdShowing() || !AdConfig.initData.isAdEnabled ||
            System.currentTimeMillis() - lastShowTime < (AdConfig.remoteSetting().interAdInterval() ?: 0L) ||
            isAdLimitReached()

    fun markShown() {
        lastShowTime = System.currentTimeMillis()
    }

    /** Shows a splash ad in the container: the one preloaded for this start, or a newly loaded one. */
    fun showSplashAd(activity: AppActivity, adId: String, container: ViewGroup, callback: IAdSplashLoadCallBack) {
        val preloaded = preloadedSplash
        if (preloaded == null) {
            TTAdSdk.createAdNative(activity).loadSplashAd(slot(adId), SplashLoadListener(container, callback, activity), SPLASH_TIMEOUT)
            return
        }
        preloadedSplash = null
        setSplashCallback(callback)
        preloaded.setSplashAdListener(ShowSplashAdListener(callback, activity))
        preloaded.showSplashView(container)
        callback.onLoadSuccess(preloaded)
    }

    /** Loads a splash ad and keeps it for the next start; the callback hears whether it loaded. */
    fun preloadAd(activity: AppActivity, adId: String, callback: IAdSplashLoadCallBack?) {
        setSplashCallback(callback)
        TTAdSdk.createAdNative(activity).loadSplashAd(slot(adId), object : TTAdNative.CSJSplashAdListener {
            override fun onSplashLoadSuccess(ad: CSJSplashAd) {
                preloadedSplash = ad
                splashCallback?.onLoadSuccess(ad)
            }

            override fun onSplashLoadFail(error: CSJAdError) {
                splashCallback?.onLoadFailed(error)
            }

            override fun onSplashRenderSuccess(ad: CSJSplashAd) {
            }

            override fun onSplashRenderFail(ad: CSJSplashAd, error: CSJAdError) {
                splashCallback?.onLoadFailed(error)
            }
        }, SPLASH_TIMEOUT)
    }

    fun loadSplashAd(activity: AppActivity, adId: String, callback: IAdSplashLoadCallBack) =
        preloadAd(activity, adId, callback)

    /** The splash screen is done: no later splash event goes to it. */
    fun finishSplashAd(activity: AppActivity) {
        LogUtils.d(TAG, "finishSplashAd ${activity.javaClass.simpleName}")
        setSplashCallback(null)
    }

    fun setSplashCallback(callback: IAdSplashLoadCallBack?) {
        splashCallback = callback
    }

    /** Loads a native ad into the container, replacing what it shows. */
    fun showNativeAd(activity: AppActivity, adId: String, container: ViewGroup) =
        loadNativeAdInto(activity, adId, container, activity.javaClass.simpleName)

    fun loadNativeAdInto(activity: AppActivity, slotId: String, container: ViewGroup, source: String) {
        TTAdSdk.createAdNative(activity).loadFeedAd(slot(slotId), object : TTAdNative.FeedAdListener {
            override fun onError(code: Int, message: String?) {
                LogUtils.d(TAG, "native $source onError $code $message")
            }

            override fun onFeedAdLoad(ads: List<TTFeedAd>) {
                val adRef = Ref.ObjectRef<TTFeedAd>().apply { element = ads.first() }
                adRef.element.setExpressRenderListener(NativeRenderListener(adRef, container, activity, slotId, source))
                adRef.element.render()
            }
        })
    }

    fun showFullScreenAd(activity: AppActivity, adId: String, cb: FullScreenAdCallback) =
        showFullScreen(activity, adId, {}, cb::onAdShow, cb::onAdVideoComplete, cb::onAdClosed, cb::onAdError)

    fun showFullScreenAd(activity: AppActivity, adId: String, cb: AdCallback) =
        showFullScreen(activity, adId, cb::onAdLoaded, {}, cb::onAdVideoComplete, cb::onAdClosed, cb::onAdError)

    fun showInterAd(activity: AppActivity, adId: String, listener: InterAdListener) =
        showFullScreen(activity, adId, listener::onAdLoaded, { listener.onAdShow() }, {}, listener::onAdDismiss, listener::onAdLoadFail)

    /** Loads and shows a full-screen ad: loaded, shown, completed, then closed; or failed. */
    private fun showFullScreen(
        activity: AppActivity,
        adId: String,
        loaded: (TTFullScreenVideoAd) -> Unit,
        shown: (TTFullScreenVideoAd) -> Unit,
        completed: () -> Unit,
        closed: () -> Unit,
        failed: (CSJAdError?) -> Unit
    ) {
        TTAdSdk.createAdNative(activity).loadFullScreenVideoAd(slot(adId), object : TTAdNative.FullScreenVideoAdListener {
            override fun onError(code: Int, message: String?) = failed(CSJAdError(code, message))

            override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd) {
                loaded(ad)
                ad.setFullScreenVideoAdInteractionListener(object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                    override fun onAdShow() {
                        fullScreenShowing = true
                        markShown()
                        reportAdShow(activity, ad.mediationManager?.showEcpm?.ecpm)
                        shown(ad)
                    }

                    override fun onAdVideoBarClick() {
                    }

                    override fun onAdClose() {
                        fullScreenShowing = false
                        closed()
                    }

                    override fun onVideoComplete() = completed()
                })
                ad.showFullScreenVideoAd(activity)
            }
        })
    }

    /** Loads a reward video and shows it once it is cached and ready. */
    fun loadRewardAd(activity: AppActivity, adId: String, callback: RewardCallback?) =
        TTAdSdk.createAdNative(activity).loadRewardVideoAd(slot(adId), RewardVideoLoadListener(callback, activity))

    /** Loads a reward video and keeps it for showRewardAd. */
    fun preloadRewardAd(activity: AppActivity, adId: String) =
        TTAdSdk.createAdNative(activity).loadRewardVideoAd(slot(adId), object : TTAdNative.RewardVideoAdListener {
            override fun onError(code: Int, message: String?) {
                LogUtils.d(TAG, "reward onError $code $message")
            }

            override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {
            }

            override fun onRewardVideoCached() {
            }

            override fun onRewardVideoCached(ad: TTRewardVideoAd) = setCurrentRewardAd(ad)
        })

    /** Shows the kept reward video; false when none is ready. */
    fun showRewardAd(activity: AppActivity, callback: RewardCallback?): Boolean {
        val ad = currentRewardAd()?.takeIf { it.mediationManager.isReady } ?: return false
        ad.setRewardAdInteractionListener(RewardVideoListener(callback, activity))
        ad.showRewardVideoAd(activity)
        return true
    }

    fun currentRewardAd(): TTRewardVideoAd? = rewardAd

    fun setCurrentRewardAd(ad: TTRewardVideoAd?) {
        rewardAd = ad
    }

    /** Reports a show with its eCPM to the server and records it for the daily limit. */
    fun reportAdShow(activity: AppActivity, ecpm: String?) {
        EasyHttp.post(activity).api(AdCallbackApi().setData("show", ecpm)).request(object : HttpCallback<Any>(activity) {
            override fun onSucceed(result: Any?) {
            }

            override fun onFail(e: Exception?) {
                LogUtils.e(TAG, "ad report failed: ${e?.message}")
            }
        })
        AppScope.launch(Dispatchers.IO) {
            insertAdRecord(AdEntity(time = System.currentTimeMillis(), ecpm = ecpm), activity)
        }
    }

    /** After a recorded show: a splash is loaded for the next start unless one is kept or ads are used up. */
    fun scheduleAdLoad(activity: AppActivity) {
        if (preloadedSplash == null && !isAdLimitReached()) {
            AppScope.launch { preloadAd(activity, AdConfig.splashId, null) }
        }
    }
}
