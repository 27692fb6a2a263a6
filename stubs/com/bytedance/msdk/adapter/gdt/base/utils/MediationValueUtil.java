// Stand-in for the ad mediation SDK's GDT value helper (not served): a value of a type, or a fallback.
package com.bytedance.msdk.adapter.gdt.base.utils;

public class MediationValueUtil {
    public static Object objectValue(Object value, Class<Object> type, Object defaultValue) {
        return type.isInstance(value) ? value : defaultValue;
    }
}
