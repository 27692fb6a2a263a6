// Stand-in for the Kuaishou ad SDK's logger (not served): logs through android.util.Log.
package com.kwad.sdk.core.d;

import android.util.Log;

public class c_2 {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
