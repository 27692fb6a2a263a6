package com.norvofen.fd.app

import com.hjq.base.BaseFragment

/** The app's base page, attached to an AppActivity. */
abstract class AppFragment<A : AppActivity> : BaseFragment<A>()
