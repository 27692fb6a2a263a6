package app.expr;

/**
 * A node whose children are attached after construction, either as left and right operands or as a
 * single operand.
 */
public interface ExpressionNodeBuilder extends ExprNode {
    void setLeft(ExprNode op);
    void setRight(ExprNode op);
    void setOperand(ExprNode node);
}
