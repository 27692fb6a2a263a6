// Stand-in for the ad SDK (Pangle, not served): start-up and the ad loader. No ad service exists
// here; start-up always succeeds and ads are plain placeholders.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public final class TTAdSdk {
    private TTAdSdk() {
    }

    public static void start(Context context, String channel, Callback callback) {
        Log.i("TTAdSdk", "start for " + context.getPackageName() + ", channel " + channel);
        callback.success();
    }

    public static TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    public interface Callback {
        void success();

        void fail(int code, String message);
    }
}
