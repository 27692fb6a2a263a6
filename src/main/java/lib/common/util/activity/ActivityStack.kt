/*
 * Returns the last entry of ActivityTracker.activities, or null when that list is empty.
 */
package lib.common.util.activity

import android.app.Activity
import app.init.ActivityTracker

object ActivityStack {
    fun getTopActivity(): Activity? = ActivityTracker.activities.lastOrNull()
}
