// Stand-in for the ad mediation SDK's start step (not served): logs what it is given.
package com.bytedance.msdk.x;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public class p_2 {
    public static void do__6(Context context, o config, HashMap<Object, Object> extra) {
        Log.d("MediationSdk", "start " + context.getPackageName() + " " + config + " extra " + extra);
    }
}
