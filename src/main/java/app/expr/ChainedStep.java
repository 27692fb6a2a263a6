/*
 * Links one parser into a chain of parse steps: parse passes the input, start index and token
 * deque to that parser's tryParse along with the step after it.
 */
package app.expr;

import java.util.Deque;

public class ChainedStep implements ParseStep {
    private final AbstractParser parser;
    private final ParseStep next;

    public ChainedStep(AbstractParser parser, ParseStep next) {
        this.parser = parser;
        this.next = next;
    }

    @Override
    public int parse(String string, int startIndex, Deque<ExprNode> tokens) {
        return parser.tryParse(string, startIndex, tokens, this.next);
    }
}
