/*
 * True when compare is negative; texts compare lexically, so "10" < "9" holds.
 */
package app.expr;

public class LessThanNode extends BinaryNode {
    public LessThanNode() {
        super("<");
    }

    @Override
    protected Object apply(Object left, Object right) {
        return compare(left, right) < 0;
    }
}
