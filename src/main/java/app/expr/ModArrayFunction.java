/*
 * Picks an element from a JSONArray by an Integer position taken modulo the array length; other
 * input gives null.
 */
package app.expr;

import org.json.JSONArray;
import org.json.JSONObject;

public class ModArrayFunction implements ExprFunction {
    @Override
    public Object call(JSONObject json, Object[] params) {
        if (params == null || params.length < 2) {
            return null;
        }
        Object arrayObject = params[0];
        Object position = params[1];
        if (arrayObject instanceof JSONArray && position instanceof Integer) {
            JSONArray jsonArray = (JSONArray) arrayObject;
            int index = 0;
            // The remainder keeps the sign: on three items position 4 gives index 1, while -1
            // stays -1 and returns null.
            if (jsonArray.length() > 0 && (index = (int) position % jsonArray.length()) >= 0) {
                return jsonArray.opt(index);
            }
        }
        return null;
    }
}
