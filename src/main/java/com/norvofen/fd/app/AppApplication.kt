package com.norvofen.fd.app

import android.app.Application
import com.blankj.utilcode.util.Utils

class AppApplication : Application() {

    companion object {
        /** Set-up that waits for the user's consent to the privacy policy. */
        fun initWith(application: Application) {
            Utils.init(application)
        }
    }
}
