/*
 * Hosts a CalculatorFragment in the fl_calculator container. The companion's start forwards to
 * CalculatorLauncher.start, marked @SingleClick, which passes the context to
 * SingleClickAspect.weave with CalculatorActionTask; launch, taking the launcher, the same context
 * and a JoinPoint, starts the screen.
 */
package com.norvofen.fd.ui.activity

import android.content.Intent
import app.activity.action.CalculatorActionTask
import app.aop.SingleClick
import app.aop.SingleClickAspect
import com.norvofen.fd.R
import com.norvofen.fd.app.AppActivity
import com.norvofen.fd.calculator.CalculatorFragment
import org.aspectj.lang.JoinPoint

/** The calculator tool: hosts the keypad calculator. */
class CalculatorActivity : AppActivity() {

    override fun getLayoutId(): Int = R.layout.calculator_activity

    override fun initView() {
    }

    override fun initData() {
        // Using replace rather than add leaves one fragment in the container, swapping out
        // whatever was there.
        supportFragmentManager.beginTransaction().replace(R.id.fl_calculator, CalculatorFragment.newInstance()).commit()
    }

    object CalculatorLauncher {
        @SingleClick
        fun start(context: AppActivity) {
            SingleClickAspect.weave(this, "start", arrayOf(context), ::CalculatorActionTask)
        }

        @JvmStatic
        fun launch(launcher: CalculatorLauncher, context: AppActivity, joinPoint: JoinPoint) {
            context.startActivity(Intent(context, CalculatorActivity::class.java))
        }
    }

    companion object {
        fun start(context: AppActivity) = CalculatorLauncher.start(context)
    }
}
