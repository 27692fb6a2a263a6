/*
 * Parses from pos onto the stack and returns the position reached.
 */
package app.expr;

import java.util.Deque;

public interface ParseStep {

    int parse(String expression, int pos, Deque<ExprNode> stack);

}
