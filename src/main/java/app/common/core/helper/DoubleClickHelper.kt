package app.common.core.helper

import android.os.SystemClock

object DoubleClickHelper {
    private const val INTERVAL = 1500L
    private var lastTime = -INTERVAL

    /** True when the previous call was less than the interval ago. */
    fun isOnDoubleClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        val double = now - lastTime < INTERVAL
        lastTime = now
        return double
    }
}
