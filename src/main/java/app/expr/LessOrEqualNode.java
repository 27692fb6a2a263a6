/*
 * True when compare is zero or negative, so 3 <= 3.0 holds.
 */
package app.expr;

public class LessOrEqualNode extends BinaryNode {
    public LessOrEqualNode() {
        super("<=");
    }

    @Override
    protected Object apply(Object left, Object right) {
        return compare(left, right) <= 0;
    }
}
