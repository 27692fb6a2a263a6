/*
 * Evaluates the text by recursive descent with one method per priority level: sum calls product,
 * product calls unary, unary calls primary, and primary calls back into sum for a parenthesised
 * group. All of them read text and advance pos, the shared cursor that evaluate resets on each
 * call. The last failure stays in error until the next successful evaluate or resetState.
 */
package app.calc.func

import app.calc.CalculatorDelegate
import com.norvofen.fd.calculator.core.AutoCalcException
import java.math.BigDecimal
import java.math.MathContext

/**
 * Evaluates the keypad's text in decimal arithmetic: numbers ("." or "," as the decimal point),
 * + - × ÷ and " mod " with the usual priorities, a trailing % as percent, a leading minus, and
 * parentheses.
 */
class CalcEngine {
    private var delegate: CalculatorDelegate = CalculatorDelegate
    /**
     * 0 means no precision was set; the delegate then rounds to 10 places.
     */
    private var precision = 0
    private var error: Exception? = null
    private var text = ""
    private var pos = 0

    fun init(name: String, mode: Int, useComma: Boolean, radians: Boolean, delegate: CalculatorDelegate, format: String) {
        this.delegate = delegate
        resetState()
    }

    fun setPrecision(precision: Int) {
        this.precision = precision
    }

    fun resetState() {
        error = null
    }

    fun isValid() = error == null

    fun getError(): Exception? = error

    fun isNumber(value: String) = value.replace(',', '.').toBigDecimalOrNull() != null

    /** Type 0: the operators + - × ÷; type 2: the decimal point. */
    fun isCharType(c: Char, type: Int) = when (type) {
        0 -> c in OPERATORS
        2 -> c == '.' || c == ','
        else -> false
    }

    /** Whether the text cannot end with this character: an operator, "(", the decimal point or a space. */
    fun isIncompleteChar(c: Char) = c in OPERATORS || c == '(' || c == '.' || c == ',' || c == ' '

    /** The result as text; when there is none, the reason, with isValid false and getError set. */
    fun evaluate(expression: String): String {
        // Commas become points here once, so the parser only checks '.'; "1,5" reads as 1.5.
        text = expression.replace(',', '.')
        pos = 0
        return try {
            val value = sum()
            // Text left after a full parse, such as a stray ')' or a space outside " mod ", makes
            // the expression incomplete.
            if (pos < text.length) throw AutoCalcException(INCOMPLETE)
            error = null
            delegate.format(value, precision)
        } catch (e: AutoCalcException) {
            error = e
            e.message!!
        }
    }

    private fun sum(): BigDecimal {
        var value = product()
        while (pos < text.length && text[pos] in "+-") {
            val plus = text[pos++] == '+'
            val right = product()
            value = if (plus) value + right else value - right
        }
        return value
    }

    private fun product(): BigDecimal {
        var value = unary()
        while (true) {
            value = when {
                text.startsWith("×", pos) -> { pos++; value.multiply(unary()) }
                // Quotients keep 34 significant digits and are rounded later by format, so 1÷3 at
                // precision 0 shows 0.3333333333.
                text.startsWith("÷", pos) -> { pos++; value.divide(divisor(), MathContext.DECIMAL128) }
                text.startsWith(" mod ", pos) -> { pos += 5; value.remainder(divisor()) }
                else -> return value
            }
        }
    }

    /**
     * Shared by ÷ and mod, so "5 mod 0" and "5÷(1-1)" both fail with the division-by-zero message.
     */
    private fun divisor(): BigDecimal =
        unary().also { if (it.signum() == 0) throw AutoCalcException(DIVISION_BY_ZERO) }

    private fun unary(): BigDecimal {
        // Minus is read before percent, so "-50%" is -(50/100) = -0.5, and "--5" is 5.
        if (pos < text.length && text[pos] == '-') {
            pos++
            return unary().negate()
        }
        var value = primary()
        // Each % divides by 100 again: "50%%" gives 0.005.
        while (pos < text.length && text[pos] == '%') {
            pos++
            value = value.divide(BigDecimal(100))
        }
        return value
    }

    private fun primary(): BigDecimal {
        if (pos < text.length && text[pos] == '(') {
            pos++
            val value = sum()
            if (pos >= text.length || text[pos] != ')') throw AutoCalcException(INCOMPLETE)
            pos++
            return value
        }
        val start = pos
        // An empty or malformed run, as after "2+" or in "1.2.3", does not parse and throws the
        // incomplete-expression error.
        while (pos < text.length && (text[pos].isDigit() || text[pos] == '.')) pos++
        return text.substring(start, pos).toBigDecimalOrNull() ?: throw AutoCalcException(INCOMPLETE)
    }

    private companion object {
        const val OPERATORS = "+-×÷"
        const val INCOMPLETE = "表达式不完整"
        const val DIVISION_BY_ZERO = "不能除以0"
    }
}
