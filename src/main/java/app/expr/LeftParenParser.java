/*
 * Pushes a left-parenthesis separator node for '(' and consumes it, so RightParenParser can pop
 * back to it; other characters go to the next step.
 */
package app.expr;

import com.bytedance.adsdk.bh.bh.o.o;

import java.util.Deque;

/**
 * Look for a left parenthesis
 */
public class LeftParenParser extends AbstractParser {

    @Override
    public int tryParse(String expr, int pos, Deque<ExprNode> stack, ParseStep next) {
        if ('(' == charAt(pos, expr)) {
            stack.push(new SeparatorNode(o.LEFT_PAREN));
            return ++pos;
        } else {
            return next.parse(expr, pos, stack);
        }
    }
}
