/*
 * Ends the parse chain by consuming nothing and returning the start index unchanged.
 */
package app.expr;

import java.util.Deque;

public class TerminalStep implements ParseStep {
    @Override
    public int parse(String string, int startIndex, Deque<ExprNode> tokens) {
        return startIndex;
    }
}
