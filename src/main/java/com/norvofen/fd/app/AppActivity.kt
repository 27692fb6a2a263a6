/*
 * Base activity that sets up the status bar in initActivity, shows toasts, owns one loading
 * dialog, gates interstitials and answers HTTP callbacks. showDialog builds the dialog on first
 * use and reuses it, while hideDialog and onDestroy dismiss it. showInter checks the config's
 * inter switch and GMAdManagerHolder's skip rules before asking the holder to show an interstitial
 * whose events are all ignored.
 */
package com.norvofen.fd.app

import android.widget.ProgressBar
import app.common.core.ad.listener.InterAdListener
import app.ir.AdConfig
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.norvofen.fd.ad.GMAdManagerHolder
import android.widget.Toast
import androidx.annotation.StringRes
import com.gyf.immersionbar.ImmersionBar
import com.hjq.base.BaseActivity
import com.hjq.base.BaseDialog
import com.hjq.http.listener.OnHttpListener

/** The app's base screen: status bar, toasts, the loading dialog and the default answer to requests. */
abstract class AppActivity : BaseActivity(), OnHttpListener<Any> {
    private var loadingDialog: BaseDialog? = null

    override fun initActivity() {
        super.initActivity()
        createStatusBarConfig().init()
    }

    open fun createStatusBarConfig(): ImmersionBar = ImmersionBar.with(this).statusBarDarkFont(true).supportActionBar(true)

    fun toast(@StringRes id: Int) = toast(getString(id))

    fun toast(any: Any?) = Toast.makeText(this, any.toString(), Toast.LENGTH_SHORT).show()

    fun showDialog() {
        // Built once per activity and kept in loadingDialog; as it cannot be cancelled, only
        // hideDialog or onDestroy close it.
        val dialog = loadingDialog ?: BaseDialog(this).apply {
            setContentView(ProgressBar(context))
            setCancelable(false)
        }.also { loadingDialog = it }
        // A finishing activity shows nothing, though the dialog is still built and kept.
        if (!isFinishing) dialog.show()
    }

    fun hideDialog() {
        loadingDialog?.dismiss()
    }

    fun isShowDialog(): Boolean = loadingDialog?.isShowing == true

    /** Shows an interstitial when the config allows one now. */
    fun showInter() {
        // Both gates must pass: the inter switch, then shouldSkipInterAd (another ad showing, ads
        // off, interval not yet passed, or daily limit reached).
        if (!AdConfig.getAdSwitch().isInterEnabled() || GMAdManagerHolder.shouldSkipInterAd()) return
        GMAdManagerHolder.showInterAd(this, AdConfig.getInterAdId(), object : InterAdListener {
            override fun onAdLoaded(ad: TTFullScreenVideoAd) {
            }

            override fun onAdShow() {
            }

            override fun onAdDismiss() {
            }

            override fun onAdLoadFail(adError: CSJAdError?) {
            }
        })
    }

    override fun onSucceed(result: Any?) {
    }

    override fun onFail(e: Exception?) {
        // A null exception or message shows the text "null", since toast calls toString on the
        // value.
        toast(e?.message)
    }

    override fun onDestroy() {
        // The dialog is dismissed before the activity is torn down so it is not left on a
        // destroyed activity.
        hideDialog()
        super.onDestroy()
    }
}
