package app.render.binding;

import org.json.JSONObject;

/**
 * Makes evaluable expressions from their text.
 */
public interface ExpressionSource {
    Evaluable create(String expression);

    /** A compiled expression, evaluated against a JSON object. */
    interface Evaluable {
        Object evaluate(JSONObject json);
    }
}
