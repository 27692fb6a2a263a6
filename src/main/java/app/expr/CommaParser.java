/*
 * Turns a ',' at the position into a comma separator node and consumes it; any other character
 * goes to the next step unchanged.
 */
package app.expr;

import com.bytedance.adsdk.bh.bh.o.o;

import java.util.Deque;

/**
 * Look for a comma
 */
public class CommaParser extends AbstractParser {

    @Override
    public int tryParse(String expr, int pos, Deque<ExprNode> stack, ParseStep next) {
        if (',' == charAt(pos, expr)) {
            stack.push(new SeparatorNode(o.COMMA));
            return ++pos;
        } else {
            return next.parse(expr, pos, stack);
        }
    }
}
