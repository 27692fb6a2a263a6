// Stand-in for the ad SDK (Pangle, not served): the plain placeholder every stand-in ad shows, one
// solid block with the word "Ad" and a close word, and the main-thread hand-off of callbacks.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public final class PlaceholderAd {
    /** The eCPM every stand-in ad reports. */
    public static final String SHOW_ECPM = "15.60";

    static final Handler MAIN = new Handler(Looper.getMainLooper());

    private PlaceholderAd() {
    }

    /** A dark block with "Ad" in the middle; a tap on it runs onClick, a tap on "Close" onClose. */
    static FrameLayout create(Context context, Runnable onClick, Runnable onClose) {
        FrameLayout view = new FrameLayout(context);
        view.setBackgroundColor(Color.rgb(33, 66, 120));
        view.setOnClickListener(v -> onClick.run());
        TextView label = new TextView(context);
        label.setText("Ad");
        label.setTextColor(Color.WHITE);
        label.setTextSize(24);
        view.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView close = new TextView(context);
        close.setTag("close");
        close.setText("Close");
        close.setTextColor(Color.WHITE);
        close.setPadding(24, 16, 24, 16);
        close.setOnClickListener(v -> onClose.run());
        view.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return view;
    }

    /** Shows the placeholder over the whole activity; onClose runs after it is gone. */
    static Dialog showFullScreen(Activity activity, Runnable onClick, Runnable onClose) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setCancelable(false);
        dialog.setContentView(create(activity, onClick, () -> {
            dialog.dismiss();
            onClose.run();
        }));
        dialog.show();
        return dialog;
    }

    static MediationBaseManager newManager() {
        return new MediationBaseManager(SHOW_ECPM);
    }

    static boolean isEmpty(AdSlot slot) {
        return slot.getCodeId() == null || slot.getCodeId().isEmpty();
    }

    static CSJAdError emptySlotError() {
        return new CSJAdError(40004, "empty slot id");
    }

    /** Whether the view is inside a window, as shown. */
    static boolean isShown(View view) {
        return view.getParent() != null;
    }
}
