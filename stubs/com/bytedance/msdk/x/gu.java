// Stand-in for the ad mediation SDK's configuration step (not served): logs what it is given.
package com.bytedance.msdk.x;

import android.util.Log;

import com.bytedance.msdk.api.do_.bh;
import com.bytedance.msdk.core.vs.vs;

import java.util.HashMap;

public class gu {
    public static void do__42(o config, bh bhConfig, vs vsConfig, com.bytedance.msdk.bh.x xConfig, HashMap<Object, Object> extra) {
        Log.d("MediationSdk", "configure " + config + " extra " + extra);
    }
}
