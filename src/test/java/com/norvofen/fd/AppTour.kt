/*
 * Walks through a first launch in one test. The first SplashActivity shows the agreement dialog,
 * and confirming it leads through closeAd to a second SplashActivity. Closing that splash's ad
 * leads to the home activity, and each of the four bottom tabs is then tapped in turn. Every stage
 * passes through show, which renders the screen to a numbered PNG and prints its visible text.
 * closeAd is the step both splashes share: it waits for an ad, captures it, closes it and returns
 * the intent the splash started next.
 */
package com.norvofen.fd

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norvofen.fd.ui.activity.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/**
 * Runs the app as a user would (README: the start command): first launch, agree, splash ads,
 * home and its tabs, with the server stand-in; prints each screen's text and saves its picture
 * under target/tour. Left out of the test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppTour {
    /**
     * Created relative to the working directory when the test instance is built.
     */
    private val out = File("target/tour").apply { mkdirs() }
    private var shot = 0

    /**
     * Only views that are shown and have some part on screen count. A text view gives its text if
     * that is not blank, and a group gathers its children's text in child order.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown || !view.getGlobalVisibleRect(Rect()) -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun show(name: String, root: View) {
        // The bitmap is filled white first, so transparent areas come out white in the PNG.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        root.draw(Canvas(bitmap))
        // The counter numbers the shots in order; for example, the first is 01-splash.png.
        val file = File(out, "%02d-%s.png".format(++shot, name))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== $name (${file.path})\n" + texts(root).joinToString(" | "))
    }

    private fun closeAd(splash: Activity): Intent {
        val ad = splash.findViewById<FrameLayout>(R.id.fl_ad)
        waitUntil { ad.childCount > 0 }
        show("splash-ad", splash.window.decorView)
        // The close control is found by its tag "close" inside the ad container's first child.
        ad.getChildAt(0).findViewWithTag<View>("close").performClick()
        // The next intent is read only after the splash is finishing.
        waitUntil { splash.isFinishing }
        return shadowOf(splash).nextStartedActivity
    }

    @Test
    fun tour() {
        val server = startServer()
        val app = RuntimeEnvironment.getApplication()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashActivity::class.java)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
        show("splash", splash.window.decorView)
        val dialog = ShadowDialog.getLatestDialog()
        // Lets the dialog finish its pending work before it is captured.
        shadowOf(Looper.getMainLooper()).idle()
        show("agreement", dialog.window!!.decorView)
        dialog.findViewById<View>(R.id.tv_ui_confirm).performClick()
        val second = Robolectric.buildActivity(SplashActivity::class.java, closeAd(splash)).setup().get()
        val homeIntent = closeAd(second)
        // The home activity's class is read from the intent by name, so the test follows whatever
        // class the splash starts.
        val home = Robolectric.buildActivity(Class.forName(homeIntent.component!!.className) as Class<Activity>, homeIntent).setup().get()
        val tabs = home.findViewById<RecyclerView>(R.id.rv_home_navigation)
        for (i in 0 until 4) {
            // Waits until all four tab views exist before tapping the i-th one; the RecyclerView's
            // children are taken to be in tab order.
            waitUntil { tabs.childCount == 4 }
            tabs.getChildAt(i).performClick()
            // One second of looper time lets the selected tab's page settle before the capture.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            show("home-tab-$i", home.window.decorView)
        }
        server.stop()
    }
}
