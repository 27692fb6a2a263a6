package app.expr;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A name read as a path into the JSON under "default_key": keys joined by '.', array indexes in
 * brackets, as in "list[1].name". A missing step gives null.
 */
public class IdentifierNode extends ValueNode {
    public IdentifierNode(String text) {
        super(text);
    }

    @Override
    public Object evaluate(Map<String, JSONObject> collection) {
        Object current = collection == null ? null : collection.get("default_key");
        for (String part : text.split("\\.")) {
            int bracket = part.indexOf('[');
            String key = bracket < 0 ? part : part.substring(0, bracket);
            if (!key.isEmpty()) {
                current = current instanceof JSONObject ? ((JSONObject) current).opt(key) : null;
            }
            while (bracket >= 0) {
                int close = part.indexOf(']', bracket);
                int index = Integer.parseInt(part.substring(bracket + 1, close));
                current = current instanceof JSONArray ? ((JSONArray) current).opt(index) : null;
                bracket = part.indexOf('[', close);
            }
        }
        return current == JSONObject.NULL ? null : current;
    }
}
