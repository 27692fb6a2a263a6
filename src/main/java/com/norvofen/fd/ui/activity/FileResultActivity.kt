package com.norvofen.fd.ui.activity

import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import com.norvofen.fd.R
import com.norvofen.fd.app.AppActivity
import java.io.File

/**
 * A screen that hands its work to a system activity writing into a file of the app's cache, then
 * reports the file, or null when that activity was cancelled.
 */
abstract class FileResultActivity : AppActivity() {
    private lateinit var output: File

    /** The file's name ending, such as ".jpg". */
    abstract val suffix: String

    abstract fun systemIntent(output: Uri): Intent

    abstract fun deliver(file: File?)

    override fun getLayoutId(): Int = R.layout.blank_activity

    override fun initView() {
    }

    override fun initData() {
        output = File(cacheDir, "${javaClass.simpleName}_${System.currentTimeMillis()}$suffix")
        val uri = FileProvider.getUriForFile(this, "$packageName.fileprovider", output)
        @Suppress("DEPRECATION")
        startActivityForResult(
            systemIntent(uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION),
            REQUEST
        )
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST) return
        deliver(if (resultCode == RESULT_OK) output else null)
        finish()
    }

    private companion object {
        const val REQUEST = 1
    }
}
