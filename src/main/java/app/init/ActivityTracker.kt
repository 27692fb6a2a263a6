/*
 * Keeps one shared in-memory list of activities in the order they are added; removal drops the
 * first match.
 */
package app.init

import android.app.Activity

/** The app's open activities, oldest first. */
object ActivityTracker {
    val activities = mutableListOf<Activity>()

    fun addActivity(activity: Activity) {
        activities.add(activity)
    }

    fun removeActivity(activity: Activity) {
        activities.remove(activity)
    }
}
