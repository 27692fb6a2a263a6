/*
 * Evaluates a keyword leaf by passing its text to do__4 and returning value() of the result; the
 * collection is not read.
 */
package app.expr;

import com.bytedance.adsdk.bh.bh.o.do_;

import java.util.Map;

import org.json.JSONObject;

/**
 * A keyword: true, false or null.
 */
public class VariableNode extends ValueNode {
    public VariableNode(String text) {
        super(text);
    }

    @Override
    public Object evaluate(Map<String, JSONObject> collection) {
        return do_.do__4(text).value();
    }
}
