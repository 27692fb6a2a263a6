/*
 * True when compare is not negative; non-numbers compare as text, so "b" >= "a".
 */
package app.expr;

public class GreaterOrEqualNode extends BinaryNode {
    public GreaterOrEqualNode() {
        super(">=");
    }

    @Override
    protected Object apply(Object left, Object right) {
        return compare(left, right) >= 0;
    }
}
