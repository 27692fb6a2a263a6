// Stand-in for the Umeng push SDK (not served): no push service exists here; the app-start report
// is only logged.
package com.umeng.message;

import android.content.Context;
import android.util.Log;

public class PushAgent {
    private final Context context;

    private PushAgent(Context context) {
        this.context = context;
    }

    public static PushAgent getInstance(Context context) {
        return new PushAgent(context.getApplicationContext());
    }

    public void onAppStart() {
        Log.i("PushAgent", "app start: " + context.getPackageName());
    }
}
