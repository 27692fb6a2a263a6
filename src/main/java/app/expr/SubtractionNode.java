/*
 * Whole operands subtract in long, then narrow; any Double gives a Double, so 5 - 2.5 is 2.5.
 */
package app.expr;

public class SubtractionNode extends BinaryNode {
    public SubtractionNode() {
        super("-");
    }

    @Override
    protected Object apply(Object left, Object right) {
        return compute(left, right, (a, b) -> a - b, (a, b) -> a - b);
    }
}
