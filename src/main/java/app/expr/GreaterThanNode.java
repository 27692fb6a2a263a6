/*
 * True when compare is positive; text against a number compares as text, so "9" > 10.
 */
package app.expr;

public class GreaterThanNode extends BinaryNode {
    public GreaterThanNode() {
        super(">");
    }

    @Override
    protected Object apply(Object left, Object right) {
        return compare(left, right) > 0;
    }
}
