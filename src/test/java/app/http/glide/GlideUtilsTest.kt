/*
 * Checks that GlideUtils.getRequestsFor returns a builder whose requests are GlideRequest
 * instances, and that a platform drawable actually arrives in an ImageView attached to a real
 * activity.
 */
package app.http.glide

import android.os.Looper
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.request.RequestOptions
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GlideUtilsTest {
    @Test
    fun requestsForAnActivityAreGlideRequestsThatLoadIntoViews() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val requests = GlideUtils.getRequestsFor(activity)
        val request = requests.load(android.R.drawable.ic_menu_add).apply(RequestOptions().centerCrop())
        assertTrue(request is GlideRequest<*>)

        val view = ImageView(activity)
        activity.setContentView(view)
        request.into(view)
        // The load finishes off the main thread, so the loop alternates idling the main looper
        // with sleeping: up to 200 rounds of 10 ms, about two seconds.
        for (i in 0 until 200) {
            if (view.drawable != null) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertNotNull(view.drawable)
    }
}
