/*
 * Opens the system camera for a photo or, with the video extra, a video, writing into the cache
 * file FileResultActivity creates, then reports the file or a cancel to the caller's CameraOption.
 * A callback object can't travel in an Intent, so launch parks the option in CameraLauncher before
 * starting the screen and deliver takes it back out.
 */
package com.norvofen.fd.ui.activity

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import app.activity.action.CameraActionTask
import app.aop.SingleClick
import app.aop.SingleClickAspect
import com.norvofen.fd.app.AppActivity
import org.aspectj.lang.JoinPoint
import java.io.File

/** Takes a photo, or a video, with the system camera and reports the file. */
class CameraActivity : FileResultActivity() {
    /**
     * A missing extra means false, so the screen takes a photo.
     */
    private val video by lazy { intent.getBooleanExtra(EXTRA_VIDEO, false) }

    /**
     * FileResultActivity appends this to the cache file's name, so a video run writes something
     * like CameraActivity_<time>.mp4.
     */
    override val suffix get() = if (video) ".mp4" else ".jpg"

    override fun systemIntent(output: Uri) =
        Intent(if (video) MediaStore.ACTION_VIDEO_CAPTURE else MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, output)

    override fun deliver(file: File?) {
        // With no stored option, such as after an earlier delivery, the result is dropped.
        val option = CameraLauncher.option ?: return
        // Cleared before calling back, so each option hears at most once.
        CameraLauncher.option = null
        if (file != null) option.onSelected(file) else option.onCancel()
    }

    interface CameraOption {
        fun onSelected(file: File)

        fun onCancel()
    }

    object CameraLauncher {
        internal var option: CameraOption? = null

        @SingleClick
        fun start(activity: AppActivity, video: Boolean, option: CameraOption) {
            SingleClickAspect.weave(this, "start", arrayOf(activity, video, option), ::CameraActionTask)
        }

        @JvmStatic
        fun launch(launcher: CameraLauncher, activity: AppActivity, video: Boolean, option: CameraOption, joinPoint: JoinPoint) {
            launcher.option = option
            activity.startActivity(Intent(activity, CameraActivity::class.java).putExtra(EXTRA_VIDEO, video))
        }
    }

    private companion object {
        const val EXTRA_VIDEO = "video"
    }
}
