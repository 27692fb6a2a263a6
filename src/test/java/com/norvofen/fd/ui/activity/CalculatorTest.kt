/*
 * Drives the CalculatorActivity keypad: the live preview, the main display, the history lines,
 * delete and clear. It also checks CalcEngine's evaluation rules directly and the
 * once-per-interval throttle on CalculatorActivity.start. type presses buttons through the keys
 * map, and each test reads the results back from the screen's text views.
 */
package com.norvofen.fd.ui.activity

import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.aop.forgetLastSingleClick
import app.calc.CalculatorDelegate
import app.calc.func.CalcEngine
import com.norvofen.fd.R
import com.norvofen.fd.calculator.core.AutoCalcException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CalculatorTest {
    private val activity = Robolectric.buildActivity(CalculatorActivity::class.java).setup().get()
    /**
     * Only these characters can be typed. Any other character, such as '6', makes getValue throw.
     */
    private val keys = mapOf(
        '0' to R.id.btn_pad_number_0, '1' to R.id.btn_pad_number_1, '2' to R.id.btn_pad_number_2,
        '3' to R.id.btn_pad_number_3, '4' to R.id.btn_pad_number_4, '5' to R.id.btn_pad_number_5,
        '7' to R.id.btn_pad_number_7, '+' to R.id.btn_pad_plus, '×' to R.id.btn_pad_mul, '÷' to R.id.btn_pad_div,
        '%' to R.id.btn_pad_percent, '=' to R.id.btn_pad_equal, '<' to R.id.btn_pad_del, 'C' to R.id.btn_pad_ac,
    )

    /**
     * Runs the work the screen posted during start-up before any key is pressed.
     */
    init {
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun type(keysTyped: String) = keysTyped.forEach { activity.findViewById<View>(keys.getValue(it)).performClick() }

    private fun main() = activity.findViewById<TextView>(R.id.text_main).text.toString()

    private fun preview() = activity.findViewById<TextView>(R.id.text_main_pre_result).text.toString()

    private fun history() = activity.findViewById<LinearLayout>(R.id.layout_history).let { h ->
        (0 until h.childCount).map { (h.getChildAt(it) as TextView).text.toString() }
    }

    @Test
    fun keypadComputesWithPreviewAndHistory() {
        // 12+3×4 previews as 24, so × is applied before +. The preview appears before equals is
        // pressed.
        type("12+3×4")
        assertEquals("=24", preview())
        type("=")
        assertEquals("24", main())
        assertEquals(listOf("12+3×4=24"), history())

        // After a result, digits start a new expression, and 50% previews as 0.5.
        type("50%")
        assertEquals("=0.5", preview())
        // Dividing by zero does not throw. The history records 错误 as the result.
        type("=7÷0=")
        assertEquals(listOf("12+3×4=24", "50%=0.5", "7÷0=错误"), history())
        // A digit typed after a result replaces the display.
        type("5")
        assertEquals("5", main())

        // A trailing operator leaves the preview empty.
        type("+")
        assertEquals("", preview())
    }

    @Test
    fun deleteAndClear() {
        // After 12=, typing 45 and then deleting three times removes both digits, and the display
        // falls back to 0.
        type("12=")
        type("45<<<")
        assertEquals("0", main())
        type("7+1=")
        // The first C after a result clears only the display, keeping the one history line. C
        // pressed while the display already shows 0 clears the history and shows the toast.
        type("C")
        assertEquals(1, history().size)
        type("3C")
        assertEquals("0", main())
        type("C")
        assertEquals(0, history().size)
        assertEquals("历史记录已清除", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun engineRulesBehindTheKeypad() {
        // evaluate returns text, and 1÷3 is cut to ten decimals.
        val engine = CalcEngine().apply { init("test2", 0, false, false, CalculatorDelegate, "") }
        assertEquals("1", engine.evaluate("7 mod 3"))
        assertEquals("-2.5", engine.evaluate("(1-6)÷2"))
        assertEquals("0.3333333333", engine.evaluate("1÷3"))
        // An unbalanced parenthesis does not throw. The AutoCalcException is kept and can be read
        // from getError until resetState.
        engine.evaluate("(1+2")
        assertTrue(engine.getError() is AutoCalcException)
        engine.resetState()
        assertTrue(engine.isValid())
        // isNumber accepts a comma inside a number but not a trailing operator.
        assertTrue(engine.isNumber("1,5") && !engine.isNumber("1+"))
        assertTrue(engine.isIncompleteChar(' ') && !engine.isIncompleteChar('%'))
        assertFalse(engine.isCharType('%', 0) || engine.isCharType('%', 2))
    }

    @Test
    fun startOpensThroughItsTaskOncePerInterval() {
        // The last-click memory is cleared first. The second start, made at once, is ignored.
        // After 2 s of looper time, a third start opens the screen again.
        forgetLastSingleClick()
        CalculatorActivity.start(activity)
        assertEquals(CalculatorActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        CalculatorActivity.start(activity)
        assertNull(shadowOf(activity).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        CalculatorActivity.start(activity)
        assertEquals(CalculatorActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
