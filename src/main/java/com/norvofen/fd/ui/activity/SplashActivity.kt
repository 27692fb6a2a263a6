/*
 * Runs the launch screen: on a cold first start it gates app setup behind a stored privacy
 * consent, then requests a remote config, initialises the ad SDK and shows a splash ad, finally
 * moving on to HomeActivity or to a fresh SplashActivity. The flags isHotBoot, isFirstLaunch and
 * canJumpImmediately are shared by every callback, and jumpToMain acts only once
 * canJumpImmediately is true. On a first launch, jumpToMain relaunches this screen with
 * isFirstLaunch false, so that second instance skips consent and setup, shows another splash ad,
 * then opens home. A fake progress bar fills on a timer in the meantime.
 */
package com.norvofen.fd.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.norvofen.fd.R
import com.norvofen.fd.ad.GMAdManagerHolder
import app.config.ad.callback.api.IAdSplashLoadCallBack
import com.norvofen.fd.app.AppActivity
import com.norvofen.fd.app.AppApplication
import app.ir.AdConfig
import com.norvofen.fd.coroutine.AppScope
import com.norvofen.fd.http.api.InitApi
import app.ui.dialog.agreement.MessageDialog
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.hjq.base.BaseDialog
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.umeng.message.PushAgent
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Call

class SplashActivity : AppActivity() {

    /**
     * Resolved lazily on first use, after the layout from getLayoutId is in place; nullable so a
     * layout without the view leaves the safe-call uses as no-ops.
     */
    private val flAd: FrameLayout? by lazy { findViewById<FrameLayout>(R.id.fl_ad) }
    private val progressBar: ProgressBar? by lazy { findViewById<ProgressBar>(R.id.progress_bar) }

    /**
     * Only touched inside runOnUiThread blocks, so the timer thread never writes it directly.
     */
    private var progress = 0

    override fun getLayoutId(): Int {
        return R.layout.splash_activity
    }

    /**
     * When the app already has a task and the launcher sends MAIN/LAUNCHER again, this instance
     * closes before setup so a second splash is not stacked on the running screens.
     */
    override fun initActivity() {
        // 如果当前 Activity 不是任务栈中的根 Activity
        if (!isTaskRoot) {
            val intent = getIntent()
            if (intent != null && intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                && Intent.ACTION_MAIN == intent.action
            ) {
                // 结束当前的 Activity
                finish()
                return
            }
        }
        super.initActivity()
    }

    override fun initView() {
    }

    private var isHotBoot = false  //是否热启动
    var isFirstLaunch = true
    var canJumpImmediately = true // 为 false 时 jumpToMain 不跳转
    /**
     * Extras are absent on a launcher start, so that case reads isHotBoot false and isFirstLaunch
     * true and goes through consent; a relaunch from start() passes isFirstLaunch false and goes
     * straight to the ad.
     */
    override fun initData() {
        isHotBoot = intent.getBooleanExtra(EXTRA_IS_HOT_BOOT, false)
        isFirstLaunch = intent.getBooleanExtra(EXTRA_IS_FIRST_LAUNCH, true)
        if (!isHotBoot && isFirstLaunch) {
            verifyUserAgreementWindow()
        } else {
            startTimer()
            showAd()
        }
    }

    fun showAd() {
        if (AdConfig.initData.isSplashAdEnabled) {
            //如果超出广告限额，则不展示广告
            if (!GMAdManagerHolder.isAdLimitReached()) {
                // Blocks jumpToMain until one of the ad callbacks below sets the flag back to
                // true.
                canJumpImmediately = false
                val splashId =
                    if (isHotBoot) AdConfig.hotSplashId else AdConfig.coldSplashId  //热启动  冷启动
                flAd?.visibility = View.VISIBLE
                GMAdManagerHolder.showSplashAd(
                    this,
                    splashId,
                    flAd!!,
                    object : IAdSplashLoadCallBack() {

                        override fun onLoadSuccess(ad: CSJSplashAd) {
                            if (isFirstLaunch) {
                                // On a first launch, a second load of the same splash id runs on
                                // IO once the shown ad has loaded; only its failure matters,
                                // clearing isFirstLaunch so the jump goes straight to home instead
                                // of relaunching this screen.
                                AppScope.launch(Dispatchers.IO) {
                                    GMAdManagerHolder.loadSplashAd(
                                        this@SplashActivity,
                                        splashId,
                                        object : IAdSplashLoadCallBack() {
                                            override fun onClose() {
                                            }

                                            override fun onLoadFailed(adError: CSJAdError?) {
                                                runOnUiThread {
                                                    isFirstLaunch = false
                                                    canJumpImmediately = true
                                                    jumpToMain()
                                                }
                                            }

                                            override fun onLoadSuccess(ad: CSJSplashAd) {
                                            }

                                            override fun onShow(ad: CSJSplashAd) {
                                            }
                                        })
                                }
                            }
                        }

                        override fun onShow(ad: CSJSplashAd) {

                        }

                        override fun onClose() {
                            // Only the cold first-launch instance preloads AdConfig.splashId and
                            // calls finishSplashAd; the jump below still runs at once without
                            // waiting for that coroutine.
                            if (isFirstLaunch && !isHotBoot) {
                                AppScope.launch(Dispatchers.IO) {
                                    GMAdManagerHolder.preloadAd(
                                        this@SplashActivity,
                                        AdConfig.splashId,
                                        null
                                    )
                                    GMAdManagerHolder.finishSplashAd(this@SplashActivity)
                                }
                            }
                            canJumpImmediately = true
                            jumpToMain()
                        }

                        override fun onLoadFailed(adError: CSJAdError?) {
                            canJumpImmediately = true
                            jumpToMain()
                        }
                    });
            } else {  //设置了广告限制，并且当前的广告数量超过了限制
                canJumpImmediately = true
                jumpToMain()
            }
        } else {
            canJumpImmediately = true
            jumpToMain()
        }
    }

    private fun agreeUserAgreement() {
        // Application setup and push reporting wait until consent exists, either just given or
        // read from storage.
        AppApplication.initWith(application) // 同意隐私政策后再初始化 App
        requestInit() // 先请求初始化 config
        PushAgent.getInstance(this).onAppStart() //友盟上报AppStart事件。
        startTimer()
    }

    private fun showUserAgreementWindow() {
        MessageDialog.Builder(this).setTitle("隐私政策弹窗")
            .setConfirm("同意")
            .setCancel("不同意").setCancelable(false)
            .setListener(object : MessageDialog.ButtonListener {
                override fun onCancel(dialog: BaseDialog?) {
                    finish()
                }

                override fun onConfirm(dialog: BaseDialog?) {
                    // Stored so verifyUserAgreementWindow skips the dialog on later launches.
                    SPUtils.getInstance().put("isAgreement", true)
                    agreeUserAgreement()
                }
            }).show()
    }

    /**
     * 验证用户隐私政策弹窗
     */
    private fun verifyUserAgreementWindow() {
        if (SPUtils.getInstance().getBoolean("isAgreement", false)) {
            agreeUserAgreement()
        } else {
            showUserAgreementWindow()
        }
    }

    private fun requestInit() {
        LogUtils.i("SplashActivity", "requestInit channel:" + AdConfig.channel)
        // Held false for the whole request; every outcome goes through initAd, which either sets
        // it back to true or hands over to showAd.
        canJumpImmediately = false
        EasyHttp.post(this).api(
            InitApi()
                .setChannel(AdConfig.channel)
                .setDeviceId(AppUtils.getAppVersionName())
                .setPackageName(packageName)
        ).request(object : HttpCallback<InitApi.Bean?>(this) {
            override fun onStart(call: Call?) {

            }

            override fun onSucceed(result: InitApi.Bean?) {
                // Any non-2000 code is handled like a network failure, so AdConfig.initData keeps
                // whatever it held before this request.
                if (result?.code == 2000) {
                    AdConfig.initData = result.data
                    initAd(result.data, AdConfig.channel)
                } else {
                    onFail(null)
                }
            }

            override fun onFail(e: Exception?) {
                initAd(AdConfig.initData, AdConfig.channel)
            }

        })
    }

    private fun initAd(data: InitApi.Data?, channel: String) {
        // Reads AdConfig.initData rather than the data argument; after a successful request they
        // are the same object, after a failure the previously held config decides.
        if (AdConfig.initData.isAdEnabled) {
            //判断是否超过广告限制
            if (!GMAdManagerHolder.isAdLimitReached()) { //没超过
                AppScope.launch(Dispatchers.IO) {
                    // When the device has developer settings on, any channel other than "test"
                    // stores the daily ad-limit flag and goes straight to home without
                    // initialising the SDK.
                    val isTodayAdLimited = DeviceUtils.isDevelopmentSettingsEnabled()
                    if (!"test".equals(channel) && isTodayAdLimited) {
                        SPUtils.getInstance("SP_TODAY_NAME").put("SP_TODAY_AD_LIMIT", true)
                        isFirstLaunch = false
                        canJumpImmediately = true
                        jumpToMain()
                    } else {
                        GMAdManagerHolder.initSdk(
                            Utils.getApp(),
                            channel,
                            object : TTAdSdk.Callback {
                                override fun success() {
                                    // The SDK may call back after this screen is gone; the check
                                    // avoids showing an ad on a destroyed activity.
                                    if (isDestroyed) return
                                    runOnUiThread { showAd() }
                                }

                                override fun fail(code: Int, message: String?) {
                                    isFirstLaunch = false
                                    canJumpImmediately = true
                                    jumpToMain()
                                }
                            })
                    }
                }
            } else { //超过
                // With ads disabled or the limit reached, the screen still stays for a fixed 2000
                // ms before moving to home, letting the progress bar run.
                postDelayed({
                    canJumpImmediately = true
                    isFirstLaunch = false
                    jumpToMain()
                }, 2000)
            }
        } else {
            postDelayed({
                canJumpImmediately = true
                isFirstLaunch = false
                jumpToMain()
            }, 2000)
        }
    }

    fun jumpToMain() {
        // Every exit path sets canJumpImmediately to true before calling this, so a call made
        // while an ad is showing or the init request is pending does nothing; nor does a call that
        // reaches this screen once it has already moved on.
        if (!canJumpImmediately || isFinishing) return
        // A first launch restarts this screen with isFirstLaunch false, keeping isHotBoot, so the
        // ad flow runs in a clean instance; otherwise a cold start opens home and a hot start just
        // closes, uncovering the screen underneath.
        if (isFirstLaunch) {
            start(this, isHotBoot, false)
        } else {
            // 热启动时不跳转首页
            if (!isHotBoot) {
                HomeActivity.start(this)
            }
        }
        finish()
    }

    /**
    禁用掉后退键
     */
    override fun onBackPressed() {

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Hides the status bar so the splash and ad fill the screen.
     */
    override fun createStatusBarConfig(): ImmersionBar {
        return super.createStatusBarConfig()
            .hideBar(BarHide.FLAG_HIDE_BAR) // 隐藏状态栏
    }

    companion object {
        private const val EXTRA_IS_HOT_BOOT = "extra_is_hot_boot"
        private const val EXTRA_IS_FIRST_LAUNCH = "extra_is_first_launch"
        private const val TAG = "SplashActivity"
        @JvmOverloads
        fun start(
            context: AppActivity, isHotBoot: Boolean, isFirstLaunch: Boolean
        ) {
            // Both flags travel as extras that initData reads back with defaults of false for hot
            // boot and true for first launch.
            val intent = Intent(context, SplashActivity::class.java)
            intent.putExtra(EXTRA_IS_HOT_BOOT, isHotBoot)
            intent.putExtra(EXTRA_IS_FIRST_LAUNCH, isFirstLaunch)
            context.startActivity(intent)
        }
    }

    /**
     * The bar advances one step every 50 ms after a 100 ms delay, so it reaches 92 at about 100 +
     * 92 × 50 = 4700 ms and the timer cancels on the next tick; it never reaches 100 by itself.
     */
    private fun startTimer() {
        progressBar?.visibility = View.VISIBLE
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            @SuppressLint("SetTextI18n")
            override fun run() {
                runOnUiThread {
                    // The check and the increment run on the UI thread, so the cancel is decided
                    // against the value the bar actually shows.
                    if (progress == 92) timer.cancel() else {
                        progress++
                        progressBar?.setProgress(progress)
                    }
                }
            }
        }, 100, 50)
    }
}
