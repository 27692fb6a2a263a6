// Stand-in for the Baidu ad SDK's object registry (not served): looks an object up by key; nothing
// is registered here, so every look-up finds nothing.
package com.baidu.mobads.sdk.internal;

import java.util.HashMap;
import java.util.Map;

public class c_2 {
    private static final c_2 INSTANCE = new c_2();
    private final Map<String, Object> objects = new HashMap<>();

    public static c_2 a() {
        return INSTANCE;
    }

    public Entry a(String key) {
        return new Entry(objects.get(key));
    }

    public static class Entry {
        private final Object value;

        Entry(Object value) {
            this.value = value;
        }

        public Object a() {
            return value;
        }
    }
}
