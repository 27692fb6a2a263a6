package com.norvofen.fd

import android.os.Looper
import com.hjq.http.EasyConfig
import org.robolectric.Shadows.shadowOf
import server.AppServer

/** Runs the main looper until the condition holds (answers arrive from other threads), at most 10 s. */
fun waitUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
}

/** The server stand-in on a free port, with the app's requests pointed at it. */
fun startServer(): AppServer = AppServer(AppServer.SETTINGS, 0).also { EasyConfig.setServer(it.url) }
