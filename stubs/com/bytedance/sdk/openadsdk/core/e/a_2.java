// Stand-in for the ad SDK's unit helper (not served): density-independent pixels to pixels.
package com.bytedance.sdk.openadsdk.core.e;

import android.content.Context;
import android.util.TypedValue;

public class a_2 {
    public static float p(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
