package app.expr;

import com.bytedance.adsdk.bh.bh.o.p;

import java.util.Deque;

/**
 * Parse number
 */
public class NumberParser extends AbstractParser {

    /**
     * Determine whether a number can be a legal negative number
     *
     * @param expression expression
     * @param pos        position
     * @param stack      stack
     * @return whether a number starts at pos
     */
    private boolean isNumberStart(String expression, int pos, Deque<ExprNode> stack) {
        if ('-' == charAt(pos, expression)) {
            // '-' begins a negative number only at the start or right after an operator,
            // otherwise it is left to the operator step
            if (stack.peek() == null || p.do__5(stack.peek().getTokenType())) {
                char next = charAt(pos + 1, expression);
                if (CharClassifier.isDigit(next)) {
                    return true;
                } else {
                    // A '-' where a negative number is expected must be followed by a digit, so
                    // "*-x" throws.
                    throw new IllegalArgumentException("Unrecognized - symbol, not a negative number or operator, problem range:"
                            + expression.substring(0, pos));
                }
            }
            return false;
        } else if (CharClassifier.isDigit(charAt(pos, expression))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Find all numeric tokens
     *
     * @param expression expression
     * @param pos        position
     * @param stack      stack
     * @param next       next step
     * @return the position after the number
     */
    @Override
    public int tryParse(String expression, int pos, Deque<ExprNode> stack, ParseStep next) {
        if (!isNumberStart(expression, pos, stack)) {
            //Not a numeric start position
            return next.parse(expression, pos, stack);
        } else {
            int initPos = pos;
            char current;
            // The current position of the character
            int currentPosition;
            // whether a '.' has been read
            boolean seenDot = false;
            if (charAt(pos, expression) == '-') {
                // Skips the sign; it stays in the text taken from pos below.
                currentPosition = pos + 1;
            } else {
                //Number does not have - number
                currentPosition = pos;
            }
            while (true) {
                current = charAt(currentPosition, expression);
                // digits
                if (CharClassifier.isDigit(current)) {
                    ++currentPosition;
                } else if (current == '.') {
                    // A single decimal point is allowed; a second throws, so "1.2.3" fails. A
                    // trailing point as in "5." is accepted.
                    if (!seenDot) {
                        ++currentPosition;
                        seenDot = true;
                    } else {
                        // Two. appear
                        throw new IllegalArgumentException("Illegal negative number format, problem interval:"
                                + expression.substring(initPos, currentPosition));
                    }
                } else {
                    // Taken from pos, so the sign is kept: "-12.5" becomes one number token.
                    String sequence = expression.substring(pos, currentPosition);
                    stack.push(new NumberNode(sequence));
                    return currentPosition;
                }
            }
        }
    }
}
