/*
 * Evaluates to its stored text whatever the collection holds, so a literal never reads the JSON
 * data.
 */
package app.expr;

import java.util.Map;

import org.json.JSONObject;

/**
 * A string literal, without its quotes.
 */
public class StringNode extends ValueNode {
    public StringNode(String text) {
        super(text);
    }

    @Override
    public Object evaluate(Map<String, JSONObject> collection) {
        return text;
    }
}
