/*
 * Robolectric tests that drive each screen's launcher from a settings activity and check what
 * opens and what comes back. The helper opened() takes the next intent the host or the application
 * started, checks its target class and builds that screen with the same intent. The tests then
 * read the fields, clicks and callbacks of the opened screen. The results list gathers callback
 * calls in the order they happen, so assertions on it also check the order.
 */
package com.norvofen.fd.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import app.aop.forgetLastSingleClick
import com.norvofen.fd.R
import com.norvofen.fd.ui.fragment.BrowserFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LaunchTaskTest {
    /**
     * Built once per test instance; it is the default sender for starts and for opened().
     */
    private val host = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
    private val results = mutableListOf<String>()

    /**
     * Runs before any test in the instance, so the first start or click in each test is not held
     * back.
     */
    init {
        forgetLastSingleClick()
    }

    private fun <T : Activity> opened(type: Class<T>, from: Activity = host): T {
        // Falls back to the application's queue when the activity started nothing, as happens when
        // a launcher is given the application context.
        val intent = shadowOf(from).nextStartedActivity ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        // Building the screen from the captured intent is what carries the launcher's extras into
        // it.
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /**
     * Reads the first and second form fields in order and drops hidden ones, so a one-field form
     * yields a list of one.
     */
    private fun fields(screen: Activity) = listOf(R.id.et_form_first, R.id.et_form_second)
        .map { screen.findViewById<EditText>(it) }.filter { it.visibility == View.VISIBLE }.map { it.text.toString() }

    @Test
    fun eachStartOpensItsScreenWithItsArguments() {
        QRCodeActivity.QRCodeLauncher.start(host)
        assertNotNull(opened(QRCodeActivity::class.java).findViewById<ImageView>(R.id.iv_qrcode).drawable)
        // A second start right after the first opens nothing; the null check shows repeated starts
        // within a short span are held back.
        QRCodeActivity.QRCodeLauncher.start(host)
        assertNull(shadowOf(host).nextStartedActivity)

        PasswordResetActivity.PasswordResetLauncher.start(host, "13800000000", "1234")
        val password = opened(PasswordResetActivity::class.java)
        assertEquals(listOf("13800000000", "1234"), fields(password))
        PhoneResetActivity.PhoneResetLauncher.start(RuntimeEnvironment.getApplication(), "5678")
        val phone = opened(PhoneResetActivity::class.java)
        assertEquals(listOf("5678"), fields(phone))
        // Committing either form finishes that screen.
        for (form in listOf(password, phone)) {
            form.findViewById<View>(R.id.btn_form_commit).performClick()
            assertTrue(form.isFinishing)
        }

        // Index 2 of three paths: the pager is expected to hold all three and start on the third.
        ImagePreviewActivity.ImagePreviewLauncher.start(host, listOf("/a.png", "/b.png", "/c.png"), 2)
        val pager = opened(ImagePreviewActivity::class.java).findViewById<ViewPager>(R.id.vp_image_preview)
        assertEquals(3, pager.adapter!!.count)
        assertEquals(2, pager.currentItem)

        // The callback records phone and password joined by a slash, so the assertion below shows
        // which values it received.
        RegisterActivity.RegisterLauncher.start(host, "13900000000", "secret", object : RegisterActivity.RegisterOption {
            override fun onSucceed(phone: String, password: String) {
                results += "$phone/$password"
            }
        })
        val register = opened(RegisterActivity::class.java)
        assertEquals(listOf("13900000000", "secret"), fields(register))
        // The callback must report the edited password, not the one passed to start.
        register.findViewById<EditText>(R.id.et_form_second).setText("changed")
        register.findViewById<View>(R.id.btn_form_commit).performClick()
        assertEquals(listOf("13900000000/changed"), results)
        assertTrue(register.isFinishing)
    }

    @Test
    fun cameraAndCropReportTheFileOrTheCancel() {
        val camera = object : CameraActivity.CameraOption {
            override fun onSelected(file: File) { results += "photo ${file.name.endsWith(".jpg")}" }
            override fun onCancel() { results += "photo cancelled" }
        }
        CameraActivity.CameraLauncher.start(host, false, camera)
        val screen = opened(CameraActivity::class.java)
        val capture = shadowOf(screen).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.action)
        // A result of OK with no data still reports a file, and the assertion at the end expects
        // its name to end in .jpg.
        shadowOf(screen).receiveResult(capture.intent, Activity.RESULT_OK, null)

        val source = File(host.cacheDir, "source.jpg").apply { writeText("x") }
        // Two seconds pass before the next camera start, so it is not held back by the first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        CameraActivity.CameraLauncher.start(host, true, camera)
        val video = opened(CameraActivity::class.java)
        val videoCapture = shadowOf(video).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, videoCapture.intent.action)
        // A cancelled video capture reports the cancel and no file.
        shadowOf(video).receiveResult(videoCapture.intent, Activity.RESULT_CANCELED, null)

        // The 16 and 9 ratio has to reach the crop intent as its aspectX and aspectY extras.
        ImageCropActivity.ImageCropLauncher.start(host, source, 16, 9, object : ImageCropActivity.ImageCropOption {
            override fun onSucceed(file: File) { results += "cropped" }
            override fun onCancel() { results += "crop cancelled" }
        })
        val crop = opened(ImageCropActivity::class.java)
        val cropIntent = shadowOf(crop).nextStartedActivityForResult.intent
        assertEquals(16, cropIntent.getIntExtra("aspectX", 0))
        assertEquals(9, cropIntent.getIntExtra("aspectY", 0))
        shadowOf(crop).receiveResult(cropIntent, Activity.RESULT_OK, Intent())
        // Photo, cancel, crop: one entry per callback, in the order the results were delivered.
        assertEquals(listOf("photo true", "photo cancelled", "cropped"), results)
    }

    @Test
    fun browserFragmentLauncherGivesAPageThatLoadsItsAddress() {
        // start returns a nullable fragment; the test fails here if it gives none.
        val fragment = BrowserFragment.BrowserFragmentLauncher.start("https://example.com/page")!!
        // commitNow attaches the fragment at once, so requireView does not throw on the next line.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val web = fragment.requireView() as WebView
        assertEquals("https://example.com/page", shadowOf(web).lastLoadedUrl)
    }
}
