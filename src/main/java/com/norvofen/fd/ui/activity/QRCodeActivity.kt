/*
 * Draws a QR code for the string resource qrcode_content into iv_qrcode when the screen loads.
 * QRCodeLauncher.start is marked @SingleClick and passes the activity to SingleClickAspect.weave,
 * while launch starts the screen.
 */
package com.norvofen.fd.ui.activity

import android.content.Intent
import android.widget.ImageView
import app.activity.action.QRCodeActionTask
import app.aop.SingleClick
import app.aop.SingleClickAspect
import app.display.DisplayUtils
import app.qrcode.QrCodeGenerator
import com.norvofen.fd.R
import com.norvofen.fd.app.AppActivity
import org.aspectj.lang.JoinPoint

/** Shows the app's QR code. */
class QRCodeActivity : AppActivity() {
    override fun getLayoutId(): Int = R.layout.qrcode_activity

    override fun initView() {
    }

    override fun initData() {
        // The size passed is 240 dp converted by DisplayUtils.dpToPx; if the layout lacks
        // iv_qrcode nothing is drawn.
        findViewById<ImageView>(R.id.iv_qrcode)?.setImageBitmap(
            QrCodeGenerator.createQrCode(getString(R.string.qrcode_content), DisplayUtils.dpToPx(240f))
        )
    }

    object QRCodeLauncher {
        @SingleClick
        fun start(activity: AppActivity) {
            SingleClickAspect.weave(this, "start", arrayOf(activity), ::QRCodeActionTask)
        }

        @JvmStatic
        fun launch(launcher: QRCodeLauncher, activity: AppActivity, joinPoint: JoinPoint) {
            activity.startActivity(Intent(activity, QRCodeActivity::class.java))
        }
    }
}
