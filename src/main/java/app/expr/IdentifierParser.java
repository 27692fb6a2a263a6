package app.expr;

import com.bytedance.adsdk.bh.bh.o.do_;

import java.util.Deque;

/**
 * Parses identifiers and variables, which may contain '.', '[', ']', '_', '-' and '$'
 */
public class IdentifierParser extends AbstractParser {

    private int readIdentifier(String expression, int currentPos, Deque<ExprNode> stack) {
        // the current length of the sequence
        int sequenceLength = 0;
        // the current characters
        char currentChar;
        while (true) {
            int idx = sequenceLength + currentPos;
            currentChar = charAt(idx, expression);

            // A name may contain letters, digits, '.', '[', ']', '_', '-' and '$', so "a-b" is
            // read as one name, not a subtraction.
            if (CharClassifier.isLetter(currentChar) ||
                    CharClassifier.isDigit(currentChar)
                    || '.' == currentChar || '[' == currentChar || ']' == currentChar ||
                    '_' == currentChar || '-' == currentChar
                    // Support $ variables
                    || '$' == currentChar) {
                sequenceLength++;
            } else {
                String sequence = expression.substring(currentPos, idx);
                // A non-null lookup marks the name as a variable; otherwise it becomes a plain
                // identifier.
                if (do_.do__4(sequence) != null) {
                    stack.push(new VariableNode(sequence));
                } else {
                    stack.push(new IdentifierNode(sequence));
                }
                // Returns the position of the first character outside the name.
                return idx;
            }
        }

    }

    /**
     * Resolve identifiers or variables
     *
     * @param expr  expression
     * @param pos   position
     * @param stack Expression stack, including normal expression stack and token stack
     */
    @Override
    public int tryParse(String expr, int pos, Deque<ExprNode> stack, ParseStep next) {
        char currentChar = charAt(pos, expr);
        // A name must start with a letter or '$'; digits and other characters go to the next step.
        if (CharClassifier.isLetter(currentChar) || '$' == currentChar) {
            return readIdentifier(expr, pos, stack);
        } else {
            return next.parse(expr, pos, stack);
        }
    }
}
