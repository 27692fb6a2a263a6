// Stand-in for one of the ad mediation SDK's configuration types (not served): carries a text.
package com.bytedance.msdk.bh;

public class x {
    private final String jd;

    public x(String jd) {
        this.jd = jd;
    }

    public String jd() {
        return jd;
    }
}
