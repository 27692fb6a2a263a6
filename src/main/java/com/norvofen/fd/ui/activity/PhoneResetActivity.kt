/*
 * Shows a one-field form prefilled with a verification code; committing closes it, as FormActivity
 * does. The launcher accepts any Context, not just an activity.
 */
package com.norvofen.fd.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.activity.action.PhoneResetActionTask
import app.aop.SingleClick
import app.aop.SingleClickAspect
import com.norvofen.fd.R
import org.aspectj.lang.JoinPoint

/** Changing the phone number, with the verification code. */
class PhoneResetActivity : FormActivity() {
    /**
     * One hint, so FormActivity hides the second field; the code goes in EXTRA_FIRST to match.
     */
    override val hints = intArrayOf(R.string.form_code)

    object PhoneResetLauncher {
        @SingleClick
        fun start(context: Context, code: String) {
            SingleClickAspect.weave(this, "start", arrayOf(context, code), ::PhoneResetActionTask)
        }

        @JvmStatic
        fun launch(launcher: PhoneResetLauncher, context: Context, code: String, joinPoint: JoinPoint) {
            val intent = Intent(context, PhoneResetActivity::class.java).putExtra(EXTRA_FIRST, code)
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an activity.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
