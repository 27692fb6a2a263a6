/*
 * Crops an image file through the system crop intent and reports the cropped cache file, or a
 * cancel, to an ImageCropOption. ImageCropLauncher.launch stores the option in a shared field and
 * passes the source path and the two ratio parts as extras. FileResultActivity then calls
 * systemIntent with the output Uri and, once the crop screen returns, deliver, which takes the
 * option out and clears it.
 */
package com.norvofen.fd.ui.activity

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.core.content.FileProvider
import app.activity.action.ImageCropActionTask
import app.aop.SingleClick
import app.aop.SingleClickAspect
import com.norvofen.fd.app.AppActivity
import org.aspectj.lang.JoinPoint
import java.io.File

/** Crops an image of the app's files with the system's crop screen at the given ratio and reports the result. */
class ImageCropActivity : FileResultActivity() {
    override val suffix = ".jpg"

    override fun systemIntent(output: Uri): Intent {
        // The source path must be present or the non-null assertion throws, and the file must lie
        // where the fileprovider authority can serve it or getUriForFile throws.
        val source = FileProvider.getUriForFile(this, "$packageName.fileprovider", File(intent.getStringExtra(EXTRA_FILE)!!))
        return Intent("com.android.camera.action.CROP")
            .setDataAndType(source, "image/*")
            .putExtra("crop", "true")
            .putExtra("aspectX", intent.getIntExtra(EXTRA_RATIO_X, 1))
            .putExtra("aspectY", intent.getIntExtra(EXTRA_RATIO_Y, 1))
            .putExtra(MediaStore.EXTRA_OUTPUT, output)
    }

    override fun deliver(file: File?) {
        val option = ImageCropLauncher.option ?: return
        // Cleared before calling back, so each option hears at most once; a later delivery finds
        // null and returns.
        ImageCropLauncher.option = null
        if (file != null) option.onSucceed(file) else option.onCancel()
    }

    interface ImageCropOption {
        fun onSucceed(file: File)

        fun onCancel()
    }

    object ImageCropLauncher {
        internal var option: ImageCropOption? = null

        @SingleClick
        fun start(activity: AppActivity, file: File, ratioX: Int, ratioY: Int, option: ImageCropOption) {
            SingleClickAspect.weave(this, "start", arrayOf(activity, file, ratioX, ratioY, option), ::ImageCropActionTask)
        }

        @JvmStatic
        fun launch(launcher: ImageCropLauncher, activity: AppActivity, file: File, ratioX: Int, ratioY: Int, option: ImageCropOption, joinPoint: JoinPoint) {
            launcher.option = option
            activity.startActivity(
                Intent(activity, ImageCropActivity::class.java).putExtra(EXTRA_FILE, file.path)
                    .putExtra(EXTRA_RATIO_X, ratioX).putExtra(EXTRA_RATIO_Y, ratioY)
            )
        }
    }

    private companion object {
        const val EXTRA_FILE = "file"
        const val EXTRA_RATIO_X = "ratio_x"
        const val EXTRA_RATIO_Y = "ratio_y"
    }
}
