/*
 * Whole operands multiply in long and narrow to Integer when the product fits; any Double operand
 * gives a Double.
 */
package app.expr;

public class MultiplicationNode extends BinaryNode {
    public MultiplicationNode() {
        super("*");
    }

    @Override
    protected Object apply(Object left, Object right) {
        return compute(left, right, (a, b) -> a * b, (a, b) -> a * b);
    }
}
