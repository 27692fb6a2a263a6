/*
 * Hosts a four-page main screen: a ViewPager of fragments, driven by a bottom RecyclerView
 * navigation bar, with both kept on the same index. The page to show comes from the launching
 * intent's fragment class or, after recreation, from the saved index, and switchFragment moves
 * both widgets together. Interstitial ads run in one of two modes picked by remote settings. In
 * timed mode an ad shows after a first delay, and each close starts polling against the stored
 * show and close times. Otherwise an ad is offered on each tab tap. The EventBus registration made
 * in initView is matched by the unregister in onDestroy.
 */
package com.norvofen.fd.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.common.core.ad.listener.InterAdListener
import app.aop.SingleClick
import app.ir.AdConfig
import app.common.core.helper.DoubleClickHelper
import com.norvofen.fd.R
import com.norvofen.fd.ad.GMAdManagerHolder
import com.norvofen.fd.app.AppActivity
import com.norvofen.fd.app.AppFragment
import com.norvofen.fd.http.event.AppForegroundEvent
import com.norvofen.fd.manager.ActivityManager
import com.norvofen.fd.ui.adapter.NavigationAdapter
import com.norvofen.fd.ui.fragment.HomeFragment
import com.norvofen.fd.ui.fragment.KnowledgeFragment
import com.norvofen.fd.ui.fragment.MineFragment
import com.norvofen.fd.ui.fragment.ToolFragment
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.gyf.immersionbar.ImmersionBar
import com.hjq.base.FragmentPagerAdapter
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *    主页界面
 */
class HomeActivity : AppActivity(), NavigationAdapter.OnNavigationListener {

    companion object {

        private const val TAG = "HomeActivity"
        private const val SPLASH_RESHOW_TIME_INTERVAL = 10
        private const val INTENT_KEY_IN_FRAGMENT_CLASS = "fragmentClass"

        /**
         * Key for the page index kept in the saved-state bundle, separate from the intent extra,
         * which carries a fragment Class.
         */
        private const val INTENT_KEY_IN_FRAGMENT_INDEX = "fragmentIndex"

        @JvmOverloads
        fun start(context: AppActivity,
                  fragmentClass: Class<out AppFragment<*>>? = HomeFragment::class.java) {
            context.startActivity(Intent(context, HomeActivity::class.java).apply {
                putExtra(INTENT_KEY_IN_FRAGMENT_CLASS, fragmentClass)
                if (context !is Activity) {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
            })
        }
    }

    /**
     * The lazy lookups run on first access, which must come after the content view is set;
     * otherwise findViewById gives null, which the nullable types absorb.
     */
    private val viewPager: ViewPager? by lazy { findViewById(R.id.vp_home_pager) }
    private val navigationView: RecyclerView? by lazy { findViewById(R.id.rv_home_navigation) }

    private var navigationAdapter: NavigationAdapter? = null
    private var pagerAdapter: FragmentPagerAdapter<AppFragment<*>>? = null

    override fun getLayoutId(): Int {
        return R.layout.home_activity
    }

    override fun initView() {
        // 注册 EventBus 事件
        EventBus.getDefault().register(this)

        // Item order here must match the fragment order in initData, because a tapped position is
        // used directly as the pager index.
        navigationAdapter = NavigationAdapter(this).apply {
            addItem(NavigationAdapter.MenuItem(getString(R.string.home_nav_index),
                    ContextCompat.getDrawable(this@HomeActivity, R.drawable.home_home_selector)))
            addItem(NavigationAdapter.MenuItem(getString(R.string.home_nav_knowledge),
                    ContextCompat.getDrawable(this@HomeActivity, R.drawable.home_knowledge_selector)))
            addItem(NavigationAdapter.MenuItem(getString(R.string.home_nav_tool),
                    ContextCompat.getDrawable(this@HomeActivity, R.drawable.home_tool_selector)))
            addItem(NavigationAdapter.MenuItem(getString(R.string.home_nav_me),
                    ContextCompat.getDrawable(this@HomeActivity, R.drawable.home_me_selector)))
            setOnNavigationListener(this@HomeActivity)
        }.also {
            navigationView?.adapter = it
        }
    }

    override fun createStatusBarConfig(): ImmersionBar {
        return super.createStatusBarConfig()
                .navigationBarColor(R.color.white)
    }

    override fun initData() {
        // onNewIntent is called only after this adapter exists, since it does nothing while
        // pagerAdapter is null.
        pagerAdapter = FragmentPagerAdapter<AppFragment<*>>(this).apply {
            addFragment(HomeFragment.newInstance())
            addFragment(KnowledgeFragment.newInstance())
            addFragment(ToolFragment.newInstance())
            addFragment(MineFragment.newInstance())
        }.also {
            viewPager?.adapter = it
        }
        // 切换到 Intent 指定的 Fragment
        onNewIntent(intent)

        // The first timed ad is scheduled at the remote delay plus 50 ms (a 3000 ms delay gives
        // 3050 ms); a null delay schedules nothing.
        if (AdConfig.remoteSetting().isTimedInterAd()) {
            AdConfig.remoteSetting().firstInterAdDelay()?.let {
                postDelayed({ showAutoInterAd() }, 50L + it)

            }
        }
    }

    /**
     * [OnNavigationListener]
     */
    override fun onNavigationItemSelected(position: Int): Boolean {
        // Returns true for the four known tabs so the selection counts as handled, and false for
        // any other position; when timed ads are off, each accepted tap calls showInter.
        when (position) {
            0, 1, 2, 3 -> {
                viewPager?.setCurrentItem(position)

                if (!AdConfig.remoteSetting().isTimedInterAd()) {
                    showInter()
                }
                return true
            }
            else -> return false
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        pagerAdapter?.also {
            // A missing extra casts to null, and the resulting index goes to switchFragment, which
            // ignores -1.
            switchFragment(it.getFragmentIndex(getSerializable(INTENT_KEY_IN_FRAGMENT_CLASS) as Class<*>?))
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Restores the page saved in onSaveInstanceState; getInt yields 0, the first page, if the
        // key is absent.
        switchFragment(savedInstanceState.getInt(INTENT_KEY_IN_FRAGMENT_INDEX))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        viewPager?.also {
            outState.putInt(INTENT_KEY_IN_FRAGMENT_INDEX, it.currentItem)
        }
    }

    /**
     * 切换 Fragment
     */
    private fun switchFragment(fragmentIndex: Int) {
        // An index of -1 or one outside 0..3 leaves both views untouched, so the pager and the
        // highlighted tab never disagree.
        if (fragmentIndex == -1) {
            return
        }
        when (fragmentIndex) {
            0, 1, 2, 3 -> {
                viewPager?.setCurrentItem(fragmentIndex)
                navigationAdapter?.setSelectedPosition(fragmentIndex)
            }
            else -> {}
        }
    }

    override fun onBackPressed() {
        // The first back press only shows a hint; a second press within DoubleClickHelper's window
        // exits.
        if (!DoubleClickHelper.isOnDoubleClick()) {
            toast(R.string.home_exit_hint)
            return
        }
        // 将当前任务移到后台
        moveTaskToBack(false)
        // The 300 ms delay lets the task move to the background before every activity is finished.
        postDelayed({
            // 销毁掉所有的界面
            ActivityManager.getInstance().finishAllActivities()
        }, 300)
    }

    override fun onDestroy() {
        super.onDestroy()
        // 反注册 EventBus 事件
        EventBus.getDefault().unregister(this)
        // Clearing the adapters and the listener removes the references from the views and the
        // adapter back to this activity.
        viewPager?.adapter = null
        navigationView?.adapter = null
        navigationAdapter?.setOnNavigationListener(null)
    }


    /**
     * App 切换事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: AppForegroundEvent) {
        // Each return to the foreground relaunches the splash screen to show an ad; totalTime is
        // only logged.
        LogUtils.i(TAG, "onMessageEvent: totalTime=${event.totalTime}")

        // 显示广告页
        SplashActivity.start(this, true, false)
    }

    /**
     * 开启广告倒计时
     */
    private fun intervalShowAd() {
        LogUtils.d(TAG, "intervalShowAd")
        // An interval of 0 stops the polling chain here.
        val checkTimeInterval = AdConfig.remoteSetting().interAdInterval()!!
        if (checkTimeInterval == 0L) {
            return
        }
        val showTime = AdConfig.adShowTime()
        val closeTime = AdConfig.adCloseTime()
        LogUtils.d(TAG, "intervalShowAd showTime=$showTime closeTime=$closeTime")
        // showTime <= closeTime means the last ad shown has been closed. With a close at 5000 and
        // an interval of 60000, an ad shows once now reaches 65000; otherwise the check runs again
        // one interval later. A newer show time also leads to a re-poll.
        if (showTime <= closeTime) {
            // 距离上次关闭广告已超过检查间隔
            if (System.currentTimeMillis() - closeTime >= checkTimeInterval) {
                showAutoInterAd()
                return
            }
        }

        // 轮询广告是否满足时间
        postDelayed({ intervalShowAd() }, checkTimeInterval)
    }

    @SingleClick
    private fun adClose() {
        LogUtils.d(TAG, "adClose")
        // Records the close time that intervalShowAd measures from. Dismissal and load failure
        // both come here, so a failed load also restarts the cycle.
        AdConfig.saveAdCloseTime(System.currentTimeMillis())
        val checkTimeInterval = AdConfig.remoteSetting().interAdInterval()!!
        if (checkTimeInterval == 0L) {
            return
        }
        postDelayed({ intervalShowAd() }, checkTimeInterval)
    }

    private fun showAutoInterAd() {
        // Both the remote switch and GMAdManagerHolder can veto the ad before any screen check is
        // made.
        if (!AdConfig.remoteSetting().isAutoInterAdEnabled()) {
            return
        }

        if (GMAdManagerHolder.shouldSkipInterAd()) return

        // The ad is shown over whatever activity is on top, not necessarily this one. If that
        // activity is not an AppActivity, or is the feedback, splash or browser screen, the check
        // repeats every second.
        val activity = ActivityUtils.getTopActivity()
        if (activity !is AppActivity || activity is FeedbackActivity
            || activity is SplashActivity || activity is BrowserActivity) {
            postDelayed({ showAutoInterAd() }, 1000)
            return
        }

        LogUtils.d(TAG, "showAutoInterAd")
        GMAdManagerHolder.showInterAd(activity, AdConfig.getInterAdId(), object : InterAdListener {
            override fun onAdShow() {
                // Saving the show time makes showTime exceed closeTime until dismissal, so
                // intervalShowAd keeps polling instead of stacking ads.
                LogUtils.d(TAG, "onAdShow")
                // 更新一个显示广告时间
                AdConfig.saveAdShowTime(System.currentTimeMillis())
            }

            override fun onAdDismiss() {
                LogUtils.d(TAG, "onAdDismiss")
                adClose()
            }

            override fun onAdLoadFail(adError: CSJAdError?) {
                LogUtils.d(TAG, "onAdLoadFail${adError?.msg}")
                adClose()
            }

            override fun onAdLoaded(ad: TTFullScreenVideoAd) {
            }
        })
    }
}
