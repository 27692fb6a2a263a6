// Stand-in for the ad mediation SDK's caller look-up (not served): the frame that called the
// function which took the trace (index 2 of Thread.getStackTrace()).
package com.bytedance.msdk.r;

public class uw {
    public static String bh(StackTraceElement[] trace) {
        return trace.length > 2 ? trace[2].getClassName() : "";
    }

    public static String do__6(StackTraceElement[] trace) {
        return trace.length > 2 ? trace[2].getMethodName() : "";
    }
}
