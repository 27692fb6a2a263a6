package com.norvofen.fd.app

import com.gyf.immersionbar.ImmersionBar

/** A page that may set the status bar itself while it shows. */
abstract class TitleBarFragment<A : AppActivity> : AppFragment<A>() {

    open fun isStatusBarEnabled(): Boolean = false

    override fun onResume() {
        super.onResume()
        if (isStatusBarEnabled()) ImmersionBar.with(this).statusBarDarkFont(true).supportActionBar(true).init()
    }
}
