// Stand-in for the ad mediation SDK's GDT bridge wrapper (not served): turns a value into a Function.
package com.bytedance.msdk.adapter.gdt.base.proto;

import java.util.function.Function;

public class BridgeWrapper {
    /** A Function stays itself; any other value becomes a Function that answers it. */
    @SuppressWarnings("unchecked")
    public static Function<Object, Object> covertToFunction(Object value) {
        if (value instanceof Function) {
            return (Function<Object, Object>) value;
        }
        return ignored -> value;
    }
}
