/*
 * Reads a run of letters and digits directly followed by '(' as a function name, pushes a function
 * node and consumes the '('.
 */
package app.expr;

import java.util.Deque;

/**
 * method name parser
 */
public class FunctionNameParser extends AbstractParser {

    @Override
    public int tryParse(String expr, int pos, Deque<ExprNode> stack, ParseStep next) {
        int start = pos;
        while (true) {
            char ch = charAt(pos, expr);
            if (CharClassifier.isLetter(ch) || CharClassifier.isDigit(ch)) {
                pos++;
            }
            // function call
            else if (ch == '(') {
                break;
            }
            // not a function
            else {
                // Without a '(', the run is handed on from its start, so the next step rereads it.
                return next.parse(expr, start, stack);
            }
        }

        String fnName = expr.substring(start, pos);

        stack.push(new FunctionNode(fnName));

        return ++pos;
    }
}
