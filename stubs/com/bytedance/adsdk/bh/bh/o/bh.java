// Stand-in for the ad SDK's expression token kind of a function call (not served).
package com.bytedance.adsdk.bh.bh.o;

import app.expr.ExprMarker;

public enum bh implements ExprMarker {
    METHOD
}
