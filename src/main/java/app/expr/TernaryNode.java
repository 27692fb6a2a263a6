package app.expr;

/**
 * "&&" (ExpressionBuilder builds it under this name): true when both operands are valid results.
 */
public class TernaryNode extends BinaryNode {
    public TernaryNode() {
        super("&&");
    }

    @Override
    protected Object apply(Object left, Object right) {
        return ExpressionBuilder.isValidResult(left) && ExpressionBuilder.isValidResult(right);
    }
}
