/*
 * Shows a phone and password form prefilled by the caller and, on commit, hands the fields'
 * current text to the RegisterOption given at launch. The option waits in RegisterLauncher's
 * shared field between launch and onClick, since a callback can't go in an Intent.
 */
package com.norvofen.fd.ui.activity

import android.content.Intent
import android.view.View
import app.activity.action.RegisterActionTask
import app.aop.SingleClick
import app.aop.SingleClickAspect
import com.hjq.base.BaseActivity
import com.norvofen.fd.R
import org.aspectj.lang.JoinPoint

/** Registration: phone and password; committing hands them back to the caller. */
class RegisterActivity : FormActivity() {
    override val hints = intArrayOf(R.string.form_phone, R.string.form_password)

    override fun onClick(view: View) {
        // The caller receives whatever the fields hold now, including edits, not the values it
        // passed in.
        RegisterLauncher.option?.onSucceed(firstField?.text.toString(), secondField?.text.toString())
        // Cleared after the call so the option fires at most once; with no option stored the
        // commit just closes the screen.
        RegisterLauncher.option = null
        finish()
    }

    interface RegisterOption {
        fun onSucceed(phone: String, password: String)
    }

    object RegisterLauncher {
        internal var option: RegisterOption? = null

        @SingleClick
        fun start(activity: BaseActivity, phone: String, password: String, option: RegisterOption) {
            SingleClickAspect.weave(this, "start", arrayOf(activity, phone, password, option), ::RegisterActionTask)
        }

        @JvmStatic
        fun launch(launcher: RegisterLauncher, activity: BaseActivity, phone: String, password: String, option: RegisterOption, joinPoint: JoinPoint) {
            launcher.option = option
            activity.startActivity(
                Intent(activity, RegisterActivity::class.java).putExtra(EXTRA_FIRST, phone).putExtra(EXTRA_SECOND, password)
            )
        }
    }
}
