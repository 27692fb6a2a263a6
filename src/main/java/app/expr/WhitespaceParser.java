package app.expr;

import java.util.Deque;

/**
 * Skips the whitespace at the current position and passes on to the next step
 */
public class WhitespaceParser extends AbstractParser {

    @Override
    public int tryParse(String expr, int pos, Deque<ExprNode> stack, ParseStep next) {
        // Runs before the other steps so none of them sees leading spaces.
        pos = skipWhitespace(pos, expr);

        return next.parse(expr, pos, stack);
    }

}
