package app.expr;

public class DivisionNode extends BinaryNode {
    public DivisionNode() {
        super("/");
    }

    @Override
    protected Object apply(Object left, Object right) {
        Number a = toNumber(left);
        Number b = toNumber(right);
        // Whole numbers divide to a whole result when exact; a whole divisor of zero throws
        // ArithmeticException.
        if (isWhole(a) && isWhole(b) && a.longValue() % b.longValue() == 0) {
            return narrow(a.longValue() / b.longValue());
        }
        return a.doubleValue() / b.doubleValue();
    }
}
