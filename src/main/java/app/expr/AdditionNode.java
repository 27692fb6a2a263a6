package app.expr;

public class AdditionNode extends BinaryNode {
    public AdditionNode() {
        super("+");
    }

    @Override
    protected Object apply(Object left, Object right) {
        // Text on either side joins the two as text.
        if (!(left instanceof Number) || !(right instanceof Number)) {
            return String.valueOf(left) + right;
        }
        return compute(left, right, (a, b) -> a + b, (a, b) -> a + b);
    }
}
