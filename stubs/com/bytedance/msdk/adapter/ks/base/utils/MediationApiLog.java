// Stand-in for the ad mediation SDK's Kuaishou adapter log (not served): logs through android.util.Log.
package com.bytedance.msdk.adapter.ks.base.utils;

import android.util.Log;

public class MediationApiLog {
    public static void i(String message) {
        Log.i("MediationKs", message);
    }
}
