// Stand-in for the ad SDK's GroMore parameter wrapper (not served): wraps a parameter for a list.
package com.bytedance.sdk.gromore.do_.do_;

import com.bytedance.msdk.api.p_2;

public class o {
    public final p_2 param;

    private o(p_2 param) {
        this.param = param;
    }

    public static o gu(p_2 param) {
        return new o(param);
    }
}
