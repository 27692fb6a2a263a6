// Stand-in for the ad SDK's expression keywords (not served): true, false and null.
package com.bytedance.adsdk.bh.bh.o;

public enum do_ {
    TRUE("true", Boolean.TRUE),
    FALSE("false", Boolean.FALSE),
    NULL("null", null);

    private final String word;
    private final Object value;

    do_(String word, Object value) {
        this.word = word;
        this.value = value;
    }

    public Object value() {
        return value;
    }

    /** The keyword written as the word, or null when the word is no keyword. */
    public static do_ do__4(String word) {
        for (do_ keyword : values()) {
            if (keyword.word.equals(word)) {
                return keyword;
            }
        }
        return null;
    }
}
