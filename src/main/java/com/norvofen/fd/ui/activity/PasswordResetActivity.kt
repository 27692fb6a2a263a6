/*
 * Shows the two-field form prefilled with a phone number and a verification code.
 * PasswordResetLauncher.start is marked @SingleClick and passes its arguments to
 * SingleClickAspect.weave; launch puts the phone in EXTRA_FIRST and the code in EXTRA_SECOND,
 * which FormActivity writes into its fields.
 */
package com.norvofen.fd.ui.activity

import android.content.Intent
import app.activity.action.PasswordResetActionTask
import app.aop.SingleClick
import app.aop.SingleClickAspect
import com.norvofen.fd.R
import com.norvofen.fd.app.AppActivity
import org.aspectj.lang.JoinPoint

/** Password reset for a phone number with its verification code. */
class PasswordResetActivity : FormActivity() {
    /**
     * Two hints keep both form fields visible, in this order.
     */
    override val hints = intArrayOf(R.string.form_phone, R.string.form_code)

    object PasswordResetLauncher {
        @SingleClick
        fun start(activity: AppActivity, phone: String, code: String) {
            SingleClickAspect.weave(this, "start", arrayOf(activity, phone, code), ::PasswordResetActionTask)
        }

        @JvmStatic
        fun launch(launcher: PasswordResetLauncher, activity: AppActivity, phone: String, code: String, joinPoint: JoinPoint) {
            activity.startActivity(
                Intent(activity, PasswordResetActivity::class.java).putExtra(EXTRA_FIRST, phone).putExtra(EXTRA_SECOND, code)
            )
        }
    }
}
