// Stand-in for the ad mediation SDK's context holder (not served): the application context.
package com.bytedance.msdk.core;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

public class do__2 {
    public static Context getContext() {
        return Utils.getApp();
    }
}
