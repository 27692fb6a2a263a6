/*
 * Loads the address passed under the url extra into a WebView that keeps navigation inside the
 * screen. Callers use the companion's start, which hands off to BrowserLauncher.start; that start
 * is marked @SingleClick and passes its arguments to SingleClickAspect.weave with
 * BrowserActionTask, while launch builds and starts the intent.
 */
package com.norvofen.fd.ui.activity

import android.content.Intent
import android.webkit.WebView
import android.webkit.WebViewClient
import app.activity.action.BrowserActionTask
import app.aop.SingleClick
import app.aop.SingleClickAspect
import com.norvofen.fd.R
import com.norvofen.fd.app.AppActivity
import org.aspectj.lang.JoinPoint

/** Shows a web page. */
class BrowserActivity : AppActivity() {
    private val webView: WebView? by lazy { findViewById(R.id.wv_browser_view) }

    override fun getLayoutId(): Int = R.layout.browser_activity

    override fun initView() {
        // Without a WebViewClient, a tapped link would be handed to another app instead of loading
        // here.
        webView?.webViewClient = WebViewClient()
    }

    override fun initData() {
        // With no url extra nothing is loaded and the page stays blank.
        intent.getStringExtra(INTENT_KEY_URL)?.let { webView?.loadUrl(it) }
    }

    object BrowserLauncher {
        @SingleClick
        fun start(context: AppActivity, url: String) {
            SingleClickAspect.weave(this, "start", arrayOf(context, url), ::BrowserActionTask)
        }

        @JvmStatic
        fun launch(launcher: BrowserLauncher, context: AppActivity, url: String, joinPoint: JoinPoint) {
            context.startActivity(Intent(context, BrowserActivity::class.java).putExtra(INTENT_KEY_URL, url))
        }
    }

    companion object {
        private const val INTENT_KEY_URL = "url"

        fun start(context: AppActivity, url: String) = BrowserLauncher.start(context, url)
    }
}
