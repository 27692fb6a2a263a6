package app.init

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.norvofen.fd.http.event.AppBackgroundEvent
import com.norvofen.fd.http.event.AppForegroundEvent
import com.norvofen.fd.ui.activity.SplashActivity
import lib.common.util.activity.ActivityStack
import org.greenrobot.eventbus.EventBus

class AppLifecycleTracker : Application.ActivityLifecycleCallbacks {

    // Dung de tinh thoi gian app chuyen tu background ve foregroud
    private var lastChangeTime: Long = 0

    // so activity trong runing
    private var activityCount: Int = 0

    // so activity dang duoc tao lai do thay doi cau hinh
    private var recreateCount: Int = 0
    private var isAppInBackground = true
    private fun isSplashActivity(activity: Activity): Boolean {
        return activity is SplashActivity || ActivityStack.getTopActivity() is SplashActivity
    }

    // khi tao activity
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // add activity vao stack
        ActivityTracker.addActivity(activity)
        // Before the first stop, the first creation time stands in as the start of the background
        // period; a later creation keeps the time of the last stop.
        if (lastChangeTime == 0L) {
            lastChangeTime = System.currentTimeMillis()
        }
    }

    //huy bo
    override fun onActivityDestroyed(activity: Activity) {
        ActivityTracker.removeActivity(activity)
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityStarted(activity: Activity) {
        // activityCount of zero at a start means the app is returning from the background; the
        // time since the last stop gives the background duration.
        if (activityCount == 0) {
            // app co hi doi tu background vaf foreground
            val timeInBackground = System.currentTimeMillis() - lastChangeTime
            // No foreground event is posted when the splash screen is what starts, or is on top of
            // the stack.
            if (timeInBackground > 10 && !isSplashActivity(activity)) {
                EventBus.getDefault().post(AppForegroundEvent(timeInBackground))
            }
            isAppInBackground = false
        }
        // A negative recreateCount marks a stop caused by a configuration change; the matching
        // start restores it instead of counting a new activity, so a rotation never looks like
        // leaving and re-entering the app.
        if (recreateCount < 0) {
            recreateCount++
        } else {
            activityCount++
        }
    }

    //stop hoạt dộng
    override fun onActivityStopped(activity: Activity) {
        // Stops during a configuration change are tracked apart from activityCount, keeping it
        // above zero so no background event fires.
        if (activity.isChangingConfigurations) {
            recreateCount--
        } else {
            activityCount--
        }

        // The last visible activity has stopped, so the app is now in the background and that
        // moment is recorded.
        if (activityCount == 0) {
            // chuyen stop vao boi background
            lastChangeTime = System.currentTimeMillis()
            EventBus.getDefault().postSticky(AppBackgroundEvent())
            isAppInBackground = true
        }
    }
}
