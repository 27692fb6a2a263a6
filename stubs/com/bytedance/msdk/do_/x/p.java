// Stand-in for the ad mediation SDK's logger (not served): logs through android.util.Log.
package com.bytedance.msdk.do_.x;

import android.util.Log;

public class p {
    public static void o(String tag, String message) {
        Log.d(tag, message);
    }
}
