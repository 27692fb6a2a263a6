package app.expr;

import com.bytedance.adsdk.bh.bh.o.bh;

import java.util.Map;

import org.json.JSONObject;

/**
 * A function call; evaluates to a MethodResult of its name and evaluated arguments, which the
 * caller resolves through the FunctionRegistry.
 */
public class FunctionNode implements ExprNode {
    private final String name;
    private ExprNode[] parameters;

    public FunctionNode(String name) {
        this.name = name;
    }

    public void setParameters(ExprNode[] parameters) {
        this.parameters = parameters;
    }

    @Override
    public Object evaluate(Map<String, JSONObject> collection) {
        Object[] args = new Object[parameters.length];
        for (int i = 0; i < args.length; i++) {
            args[i] = parameters[i].evaluate(collection);
        }
        MethodResult result = new MethodResult();
        result.setMethodName(name);
        result.setArgs(args);
        return result;
    }

    @Override
    public String getText() {
        StringBuilder text = new StringBuilder(name).append('(');
        for (int i = 0; parameters != null && i < parameters.length; i++) {
            text.append(i == 0 ? "" : ",").append(parameters[i].getText());
        }
        return text.append(')').toString();
    }

    /** A call still open is the marker its ')' pops back to; a finished call is an operand. */
    @Override
    public ExprMarker getTokenType() {
        return parameters == null ? bh.METHOD : null;
    }
}
