package lib.common.base.click

import android.content.Context

/** Records remote key presses: a running count kept in the app's preferences. */
object ClickReporter {
    const val PREFS = "remote_keys"
    const val KEY_PRESSES = "presses"

    fun report(context: Context) {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        prefs.edit().putInt(KEY_PRESSES, prefs.getInt(KEY_PRESSES, 0) + 1).apply()
    }
}
