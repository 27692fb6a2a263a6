package app.expr;

/**
 * Character classes of the expression syntax; the end-of-text substitute (26) is in none of them.
 */
public final class CharClassifier {
    private static final String OPERATORS = "+-*/%<>=!&|?:";

    private CharClassifier() {
    }

    public static boolean isWhitespace(char ch) {
        return ch == ' ' || ch == '\t' || ch == '\n' || ch == '\r';
    }

    public static boolean isLetter(char ch) {
        return (ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z');
    }

    public static boolean isDigit(char ch) {
        return ch >= '0' && ch <= '9';
    }

    public static boolean isOperator(char ch) {
        return OPERATORS.indexOf(ch) >= 0;
    }
}
