/*
 * Converts dp to pixels at the system display density, dropping any fraction.
 */
package app.display

import android.content.res.Resources
import android.util.TypedValue

object DisplayUtils {
    @JvmStatic
    fun dpToPx(dp: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics).toInt()
}
