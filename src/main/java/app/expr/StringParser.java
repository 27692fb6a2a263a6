/*
 * Reads a single-quoted string literal, ending at the first following quote, and pushes its text
 * without quotes as a string node; other characters go to the next step.
 */
package app.expr;

import com.bytedance.adsdk.bh.do_.do_;

import java.util.Deque;

/**
 * Parses a string literal in single quotes
 */
public class StringParser extends AbstractParser {

    @Override
    public int tryParse(String expr, int pos, Deque<ExprNode> stack, ParseStep next) {
        if ('\'' == charAt(pos, expr)) {
            int start = pos + 1;
            int endIndex = expr.length();
            int end = start;
            while (end < endIndex) {
                if (charAt(end, expr) != '\'') {
                    end++;
                } else {
                    break;
                }
            }
            // If the loop ran off the end, charAt returns its substitute character, so a missing
            // closing quote fails here.
            char endChar = charAt(end, expr);
            if (endChar != '\'') {
                throw new do_("String expression not surrounded by '", expr.substring(--start));
            }
            String str = expr.substring(start, end);

            stack.push(new StringNode(str));
            // Resume just past the closing quote.
            pos = ++end;

            return pos;
        } else {
            return next.parse(expr, pos, stack);
        }
    }
}
