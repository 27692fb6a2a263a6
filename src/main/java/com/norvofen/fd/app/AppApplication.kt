/*
 * Points the HTTP client at the server URL from resources and registers an activity lifecycle
 * tracker at start-up; utility set-up waits for initWith, which runs after consent.
 */
package com.norvofen.fd.app

import android.app.Application
import app.init.AppLifecycleTracker
import com.blankj.utilcode.util.Utils
import com.hjq.http.EasyConfig
import com.norvofen.fd.R

class AppApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        EasyConfig.setServer(getString(R.string.server_url))
        registerActivityLifecycleCallbacks(AppLifecycleTracker())
    }

    companion object {
        /** Set-up that waits for the user's consent to the privacy policy. */
        fun initWith(application: Application) {
            Utils.init(application)
        }
    }
}
