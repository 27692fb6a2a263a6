/*
 * Wraps a WebView in a fragment. initView gives the view a plain WebViewClient so pages load
 * inside it, and initData loads the address stored under ARG_URL in the arguments.
 * BrowserFragmentLauncher.start passes the call through SingleClickAspect.weave with
 * BrowserFragmentActionTask, and launch builds a fragment carrying the address in its arguments.
 */
package com.norvofen.fd.ui.fragment

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import app.aop.SingleClick
import app.aop.SingleClickAspect
import app.fragment.action.BrowserFragmentActionTask
import com.norvofen.fd.R
import com.norvofen.fd.app.AppActivity
import com.norvofen.fd.app.AppFragment
import org.aspectj.lang.JoinPoint

/** Shows a web page inside a screen. */
class BrowserFragment : AppFragment<AppActivity>() {
    /**
     * Lazy, so the lookup happens only after the layout exists; it is null when the layout has no
     * wv_browser_view, and every use is null-safe.
     */
    private val webView: WebView? by lazy { findViewById(R.id.wv_browser_view) }

    override fun getLayoutId(): Int = R.layout.browser_activity

    override fun initView() {
        webView?.webViewClient = WebViewClient()
    }

    override fun initData() {
        // When there are no arguments or no address, the view stays blank.
        arguments?.getString(ARG_URL)?.let { webView?.loadUrl(it) }
    }

    object BrowserFragmentLauncher {
        /** The page for the address; null for a repeat call within the single-click interval. */
        @SingleClick
        fun start(url: String): BrowserFragment? =
            SingleClickAspect.weave(this, "start", arrayOf(url), ::BrowserFragmentActionTask) as BrowserFragment?

        @JvmStatic
        fun launch(launcher: BrowserFragmentLauncher, url: String, joinPoint: JoinPoint): BrowserFragment =
            BrowserFragment().apply { arguments = bundleOf(ARG_URL to url) }
    }

    private companion object {
        const val ARG_URL = "url"
    }
}
