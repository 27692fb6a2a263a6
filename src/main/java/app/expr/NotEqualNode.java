/*
 * True when compare is nonzero, so 2 != 2.0 is false.
 */
package app.expr;

public class NotEqualNode extends BinaryNode {
    public NotEqualNode() {
        super("!=");
    }

    @Override
    protected Object apply(Object left, Object right) {
        return compare(left, right) != 0;
    }
}
