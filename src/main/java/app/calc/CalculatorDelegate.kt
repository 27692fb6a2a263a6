package app.calc

import java.math.BigDecimal
import java.math.RoundingMode

/** How the calculator writes its numbers: plain decimals without trailing zeros. */
object CalculatorDelegate {
    /** Rounds to [precision] decimal places, or to 10 when it is 0. */
    fun format(value: BigDecimal, precision: Int): String {
        val rounded = value.setScale(if (precision > 0) precision else 10, RoundingMode.HALF_UP).stripTrailingZeros()
        return if (rounded.signum() == 0) "0" else rounded.toPlainString()
    }
}
