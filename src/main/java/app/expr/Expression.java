/*
 * Compiles an expression string into a node tree and evaluates it against JSON data. A static
 * chain of parser steps, ending in a step that consumes nothing, scans the string into a token
 * deque. The tokens are then moved into a list in reverse order and handed to ExpressionBuilder,
 * which returns the root node. Parsing runs in the constructor, so a bad expression fails at
 * compile time, rethrown with the expression text and the cause.
 */
package app.expr;

import com.bytedance.adsdk.bh.do_.bh;

import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class Expression {
    private static final ParseStep defaultStep;
    private String expression;
    private Deque<ExprNode> tokens = new LinkedList<>();
    private ExprNode root;
    private final ParseStep step;

    static {
        AbstractParser[] parsers = new AbstractParser[]{
                new WhitespaceParser(),
                new LeftParenParser(),
                new RightParenParser(),
                new StringParser(),
                new FunctionNameParser(),
                new CommaParser(),
                new NumberParser(),
                new IdentifierParser(),
                new OperatorParser(),
        };
        ParseStep last = new TerminalStep();
        // Built back to front so each ChainedStep wraps the one after it; defaultStep starts at
        // the WhitespaceParser step and TerminalStep ends the chain.
        for (int i = parsers.length - 1; i >= 0; i--) {
            last = new ChainedStep(parsers[i], last);
        }
        defaultStep = last;
    }

    private Expression(String expression, ParseStep step) {
        this.step = step;
        this.expression = expression;
        try {
            parse();
        } catch (Exception e) {
            throw new bh(expression, e);
        }
    }

    public static Expression compile(String expressionStr) {
        return new Expression(expressionStr, defaultStep);
    }

    private void parse() {
        int exprLength = expression.length();
        int processed;
        for (processed = 0; processed < exprLength; ) {
            int next = step.parse(expression, processed, tokens);
            // A step that returns its start index consumed nothing; TerminalStep does exactly
            // that, so reaching it means no parser matched, and without this check the loop would
            // never end.
            if (next == processed) {
                throw new IllegalArgumentException("Unrecognized expression, unrecognized characters encountered during parsing:" + expression.substring(0, processed));
            }
            processed = next;
        }
        List<ExprNode> nodes = new ArrayList<>();
        ExprNode item;
        // Taking from the head and inserting at index 0 reverses the deque, so nodes holds the
        // tokens in the opposite order to the deque.
        while ((item = tokens.pollFirst()) != null) {
            nodes.add(0, item);
        }
        root = ExpressionBuilder.build(nodes, expression, processed);
        // The deque is dropped once the tree is built; parse runs only once, from the constructor.
        tokens = null;
    }

    public <T> T evaluate(Map<String, JSONObject> variables) {
        return (T) root.evaluate(variables);
    }

    public <T> T evaluateJson(JSONObject jsonObject) {
        Map<String, JSONObject> variables = new HashMap<>();
        // The object is placed under the fixed key default_key, so it is the only variable the
        // tree sees.
        variables.put("default_key", jsonObject);
        return evaluate(variables);
    }
}
