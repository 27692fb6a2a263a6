// Stand-in for the ad mediation SDK's stack checks (not served): whether SDK code is on the stack.
package com.bytedance.msdk.r;

public class j {
    /** Whether any frame belongs to the ad SDK. */
    public static boolean do__7(StackTraceElement[] trace) {
        return any(trace, "com.bytedance.");
    }

    /** Whether any frame belongs to the mediation part of the ad SDK. */
    public static boolean bh(StackTraceElement[] trace) {
        return any(trace, "com.bytedance.msdk.");
    }

    private static boolean any(StackTraceElement[] trace, String prefix) {
        for (StackTraceElement element : trace) {
            if (element.getClassName().startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }
}
