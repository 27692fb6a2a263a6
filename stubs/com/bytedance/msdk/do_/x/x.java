// Stand-in for the ad mediation SDK's log-text helper (not served): the text with line breaks
// flattened, so a log entry stays on one line.
package com.bytedance.msdk.do_.x;

public class x {
    public static String do__6(String text) {
        return text == null ? "" : text.replace('\n', ' ');
    }
}
