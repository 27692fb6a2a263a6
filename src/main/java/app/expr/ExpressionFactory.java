/*
 * Supplies Evaluable objects that wrap a compiled Expression and turn its result into a string.
 * create compiles at once, so a bad expression fails there; evaluate returns a String result as
 * is, runs a MethodResult through FunctionRegistry, and converts anything else with
 * String.valueOf.
 */
package app.expr;

import app.render.binding.ExpressionSource;

import org.json.JSONObject;

public class ExpressionFactory implements ExpressionSource {
    public ExpressionFactory() {
    }

    @Override
    public Evaluable create(String expression) {
        return CompiledExpression.of(expression);
    }


    public static class CompiledExpression implements Evaluable {
        private String source;
        private Expression expression;

        private CompiledExpression(String expression) {
            this.source = expression;
            this.expression = Expression.compile(expression);
        }

        public static CompiledExpression of(String expressionStr) {
            return new CompiledExpression(expressionStr);
        }

        @Override
        public Object evaluate(JSONObject jsonObject) {
            if (expression == null) {
                return source;
            }
            Object object = expression.evaluateJson(jsonObject);
            if (object instanceof String) {
                return object;
            }
            if (object instanceof MethodResult) {
                return String.valueOf(FunctionRegistry.invoke((MethodResult) object));
            }

            // A null result becomes the text "null".
            return String.valueOf(object);
        }
    }
}
