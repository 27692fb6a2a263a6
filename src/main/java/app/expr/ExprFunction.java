/*
 * Contract for a callable expression function taking a JSON data object and an argument array.
 */
package app.expr;

import org.json.JSONObject;

public interface ExprFunction {
    Object call(JSONObject dataObject, Object[] params);
}
