package app.expr;

import com.bytedance.adsdk.bh.bh.o.p;

import java.util.Deque;

/**
 * Current position is operator, read a two or one character symbol
 */
public class OperatorParser extends AbstractParser {

    @Override
    public int tryParse(String expr, int pos, Deque<ExprNode> stack, ParseStep next) {
        // if not an operator
        if (!CharClassifier.isOperator(charAt(pos, expr))) {
            return next.parse(expr, pos, stack);
        } else {

            // try 2 char
            String sequence = new String(new char[]{
                    charAt(pos, expr), charAt(++pos, expr)
            });
            // if 2-char operator
            if (p.do__4(sequence) != null) {
                // The two-character form is tried first so that ">=" is not split into ">" and
                // "=".
                p tok = p.do__4(sequence);
                stack.push(new OperatorTokenNode(tok));
                // skip 2
                pos++;
            } else {
                // try single character
                sequence = String.valueOf(charAt(--pos, expr));
                if (p.do__4(sequence) == null) {

                    // A character classed as an operator but with no single-character token is
                    // rejected.
                    throw new IllegalArgumentException("Unrecognized:" + sequence + "examine:" + expr.substring(0, pos));
                }
                p tok = p.do__4(sequence);
                stack.push(new OperatorTokenNode(tok));
                // skip 1
                pos++;
            }
        }

        return pos;
    }
}
