/*
 * Closes every activity that ActivityTracker lists, through one shared instance.
 */
package com.norvofen.fd.manager

import app.init.ActivityTracker

class ActivityManager private constructor() {

    fun finishAllActivities() {
        // Loops over a copy, so the tracker's list may change as activities finish.
        ActivityTracker.activities.toList().forEach { it.finish() }
    }

    companion object {
        private val instance = ActivityManager()

        fun getInstance() = instance
    }
}
