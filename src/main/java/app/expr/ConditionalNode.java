/*
 * The setters fill condition, onTrue and onFalse in operand order. Evaluating runs the condition
 * first and then only the chosen branch, so the other branch is never evaluated. getText gives the
 * fully parenthesised form, as in "(a?b:c)".
 */
package app.expr;

import java.util.Map;

import org.json.JSONObject;

/**
 * "condition ? onTrue : onFalse"; the condition holds when it is a valid result.
 */
public class ConditionalNode implements ExpressionNodeBuilder {
    private ExprNode condition;
    private ExprNode onTrue;
    private ExprNode onFalse;

    @Override
    public void setFirstOperand(ExprNode op) {
        condition = op;
    }

    @Override
    public void setSecondOperand(ExprNode op) {
        onTrue = op;
    }

    @Override
    public void setThirdOperand(ExprNode node) {
        onFalse = node;
    }

    @Override
    public Object evaluate(Map<String, JSONObject> collection) {
        return ExpressionBuilder.isValidResult(condition.evaluate(collection))
                ? onTrue.evaluate(collection) : onFalse.evaluate(collection);
    }

    @Override
    public String getText() {
        return "(" + condition.getText() + "?" + onTrue.getText() + ":" + onFalse.getText() + ")";
    }

    @Override
    public ExprMarker getTokenType() {
        return null;
    }
}
