/*
 * Tells whether the first argument's text parses as a double; no arguments give false.
 */
package app.expr;

import org.json.JSONObject;

public class IsDigitFunction implements ExprFunction {
    @Override
    public Object call(JSONObject data, Object[] paramsData) {
        return isNumeric(data, paramsData);
    }

    public Boolean isNumeric(JSONObject data, Object[] paramsData) {
        if (paramsData != null && paramsData.length > 0) {
            try {
                // A null argument becomes "null" and fails; text such as "NaN" or "1e3" counts as
                // numeric.
                Double.parseDouble(String.valueOf(paramsData[0]));
            } catch (NumberFormatException e) {
                return false;
            }
            return true;
        }
        return false;
    }
}
