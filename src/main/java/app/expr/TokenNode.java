package app.expr;

import java.util.Map;

import org.json.JSONObject;

/**
 * A token that only shapes the tree (a separator or an operator symbol) and has no value.
 */
public abstract class TokenNode implements ExprNode {
    private final ExprMarker marker;

    protected TokenNode(ExprMarker marker) {
        this.marker = marker;
    }

    @Override
    public Object evaluate(Map<String, JSONObject> collection) {
        throw new IllegalStateException("Not an operand: " + getText());
    }

    @Override
    public String getText() {
        return String.valueOf(marker);
    }

    @Override
    public ExprMarker getTokenType() {
        return marker;
    }
}
