// Stand-in for the ad SDK's expression operator tokens (not served): symbols and priorities.
package com.bytedance.adsdk.bh.bh.o;

import app.expr.ExprMarker;

public enum p implements ExprMarker {
    DIVISION("/", 5),
    MINUS("-", 4),
    PLUS("+", 4),
    DOUBLE_BAR("||", 1),
    DOUBLE_AMP("&&", 2),
    MOD("%", 5),
    MULTI("*", 5),
    EQ("==", 3),
    NOT_EQ("!=", 3),
    GT_EQ(">=", 3),
    LT_EQ("<=", 3),
    GT(">", 3),
    LT("<", 3),
    // Outside 1 to 5: left for the ternary pass.
    COLON(":", 0),
    QUESTION("?", 0);

    private final String symbol;
    private final int priority;

    p(String symbol, int priority) {
        this.symbol = symbol;
        this.priority = priority;
    }

    /** Priority: 5 binds tightest. */
    public int bh() {
        return priority;
    }

    @Override
    public String toString() {
        return symbol;
    }

    /** Whether the token is an operator. */
    public static boolean do__5(ExprMarker marker) {
        return marker instanceof p;
    }

    /** The operator written as the symbol, or null. */
    public static p do__4(String symbol) {
        for (p op : values()) {
            if (op.symbol.equals(symbol)) {
                return op;
            }
        }
        return null;
    }
}
