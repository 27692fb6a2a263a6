/*
 * Node of a parsed expression tree, evaluated against named JSON objects.
 */
package app.expr;

import java.util.Map;

import org.json.JSONObject;

public interface ExprNode {
    Object evaluate(Map<String, JSONObject> collection);
    String getText();
    ExprMarker getTokenType();
}
