/*
 * Numbers compare by value, so 2 == 2.0 is true; other values compare as text.
 */
package app.expr;

public class EqualNode extends BinaryNode {
    public EqualNode() {
        super("==");
    }

    @Override
    protected Object apply(Object left, Object right) {
        return compare(left, right) == 0;
    }
}
