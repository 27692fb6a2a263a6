package app.expr;

/**
 * A leaf read from the source text: a number, a string, a name or a keyword.
 */
public abstract class ValueNode implements ExprNode {
    protected final String text;

    protected ValueNode(String text) {
        this.text = text;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public ExprMarker getTokenType() {
        return null;
    }
}
