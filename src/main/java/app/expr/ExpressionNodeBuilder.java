package app.expr;

/**
 * A node whose operands are attached after construction, in order: the condition, the value when it
 * holds and the value when it does not.
 */
public interface ExpressionNodeBuilder extends ExprNode {
    void setFirstOperand(ExprNode op);
    void setSecondOperand(ExprNode op);
    void setThirdOperand(ExprNode node);
}
