package app.expr;

import java.util.Map;

import org.json.JSONObject;

/**
 * A number literal, sign included: an Integer (or Long) without a decimal point, else a Double.
 */
public class NumberNode extends ValueNode {
    public NumberNode(String text) {
        super(text);
    }

    @Override
    public Object evaluate(Map<String, JSONObject> collection) {
        if (text.indexOf('.') >= 0) {
            return Double.parseDouble(text);
        }
        return BinaryNode.narrow(Long.parseLong(text));
    }
}
