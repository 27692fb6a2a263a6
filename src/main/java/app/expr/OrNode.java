package app.expr;

/**
 * "||": true when either operand is a valid result (see ExpressionBuilder.isValidResult).
 */
public class OrNode extends BinaryNode {
    public OrNode() {
        super("||");
    }

    @Override
    protected Object apply(Object left, Object right) {
        return ExpressionBuilder.isValidResult(left) || ExpressionBuilder.isValidResult(right);
    }
}
