// Stand-in for the ad SDK's expression separator tokens (not served): ',' and '('.
package com.bytedance.adsdk.bh.bh.o;

import app.expr.ExprMarker;

public enum o implements ExprMarker {
    COMMA,
    LEFT_PAREN;

    /** Whether the token is a separator: one left in a built section means unmatched brackets. */
    public static boolean do__4(ExprMarker marker) {
        return marker instanceof o;
    }
}
