package app.expr;

import java.util.Deque;

/**
 * Base class of the parsing steps, with common character helpers
 */
public abstract class AbstractParser {

    /**
     * Skip at the position of the unprocessed characters, skip the space
     *
     * @param pos               position
     * @param expr 表达式
     * @return The first position of non-space character
     */
    public int skipWhitespace(int pos, String expr) {
        char ch = charAt(pos, expr);
        // Stops at the end of the expression because the substitute character is not whitespace.
        while (CharClassifier.isWhitespace(ch)) {
            pos++;
            ch = charAt(pos, expr);
        }
        return pos;
    }

    public char charAt(int pos, String expr) {
        // past the end of the expression: substitute character
        if (pos >= expr.length()) {
            // Past the end a non-whitespace, non-alphanumeric character is returned, so scanning
            // loops stop without an index check.
            return 26;
        }

        return expr.charAt(pos);
    }

    /**
     * Parses a token at pos, or hands the position over to the next step
     */
    public abstract int tryParse(String expr, int pos, Deque<ExprNode> stack, ParseStep next);

    /**
     * Returns the position after the run of letters and digits starting at pos
     */
    public int getIdentifier(int pos, String expr) {
        int len = 0;

        while (true) {
            int idx = len + pos;
            char ch = charAt(idx, expr);
            if (CharClassifier.isLetter(ch) || CharClassifier.isDigit(ch)) {
                ++len;
            } else {
                // idx is the first position that is neither a letter nor a digit; for "ab1+" from
                // 0 it is 3.
                return idx;
            }
        }
    }
}
