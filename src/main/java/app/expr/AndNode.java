package app.expr;

/**
 * "&&": true when both operands are valid results.
 */
public class AndNode extends BinaryNode {
    public AndNode() {
        super("&&");
    }

    @Override
    protected Object apply(Object left, Object right) {
        return ExpressionBuilder.isValidResult(left) && ExpressionBuilder.isValidResult(right);
    }
}
