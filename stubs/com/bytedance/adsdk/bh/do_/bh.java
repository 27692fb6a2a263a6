// Stand-in for the ad SDK's expression compile error (not served).
package com.bytedance.adsdk.bh.do_;

public class bh extends RuntimeException {
    public bh(String expression, Exception cause) {
        super("Cannot compile expression: " + expression, cause);
    }
}
