package app.expr;

import org.json.JSONObject;

/**
 * True when the first parameter holds a value: not null and not empty text.
 */
public class ExistFunction implements ExprFunction {
    @Override
    public Object call(JSONObject data, Object[] params) {
        return params != null && params.length > 0 && params[0] != null
                && !String.valueOf(params[0]).isEmpty();
    }
}
