/*
 * Each subclass supplies only apply, and evaluate feeds it both operands' results. The static
 * helpers serve the arithmetic and comparison subclasses: toNumber reads operands as numbers,
 * compute and narrow keep whole results as Integer where they fit, and compare orders values.
 */
package app.expr;

import java.util.Map;
import java.util.function.DoubleBinaryOperator;
import java.util.function.LongBinaryOperator;

import org.json.JSONObject;

/**
 * An operator with its two operands. Whole numbers stay whole (Integer, or Long when too big) where
 * the result is whole; otherwise numbers compute as Double.
 */
public abstract class BinaryNode implements ExprNode {
    private final String symbol;
    protected ExprNode first;
    protected ExprNode second;

    protected BinaryNode(String symbol) {
        this.symbol = symbol;
    }

    public void setFirstOperand(ExprNode op) {
        first = op;
    }

    public void setSecondOperand(ExprNode op) {
        second = op;
    }

    protected abstract Object apply(Object left, Object right);

    @Override
    public Object evaluate(Map<String, JSONObject> collection) {
        // Both sides are always evaluated first, so the && and || subclasses evaluate both
        // operands.
        return apply(first.evaluate(collection), second.evaluate(collection));
    }

    @Override
    public String getText() {
        // Every node wraps itself in parentheses, so 1+2 under a * node prints as "((1+2)*3)".
        return "(" + first.getText() + symbol + second.getText() + ")";
    }

    @Override
    public ExprMarker getTokenType() {
        return null;
    }

    static Number narrow(long value) {
        // The value fits an int when the cast round-trips: 5 becomes Integer 5, and 3000000000
        // stays a Long.
        if (value == (int) value) {
            return (int) value;
        }
        return value;
    }

    static boolean isWhole(Number number) {
        return number instanceof Integer || number instanceof Long;
    }

    static Number toNumber(Object value) {
        if (value instanceof Number) {
            return (Number) value;
        }
        String text = String.valueOf(value);
        try {
            // Text with a '.' parses as Double, other text as a whole number: "2.5" gives 2.5, "7"
            // gives Integer 7, and "abc" throws.
            return text.indexOf('.') >= 0 ? Double.valueOf(text) : narrow(Long.parseLong(text));
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Not a number: " + text);
        }
    }

    /** Applies the whole-number form when both operands are whole, else the Double form. */
    static Object compute(Object left, Object right, LongBinaryOperator whole, DoubleBinaryOperator real) {
        Number a = toNumber(left);
        Number b = toNumber(right);
        if (isWhole(a) && isWhole(b)) {
            // Whole arithmetic runs in long, where overflow wraps, before narrowing.
            return narrow(whole.applyAsLong(a.longValue(), b.longValue()));
        }
        return real.applyAsDouble(a.doubleValue(), b.doubleValue());
    }

    /** Compares two numbers, or else the two values' texts. */
    static int compare(Object left, Object right) {
        if (left instanceof Number && right instanceof Number) {
            // Mixed Integer and Double compare by value, so 2 and 2.0 are equal.
            return Double.compare(((Number) left).doubleValue(), ((Number) right).doubleValue());
        }
        // Otherwise the texts compare lexically, so "10" sorts before "9".
        return String.valueOf(left).compareTo(String.valueOf(right));
    }
}
