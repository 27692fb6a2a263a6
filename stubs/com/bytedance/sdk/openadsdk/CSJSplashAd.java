// Stand-in for the ad SDK (Pangle, not served): a splash ad shown in a container; reports show
// once in place, click on a tap and close on the close word.
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public class CSJSplashAd {
    private final MediationBaseManager manager = PlaceholderAd.newManager();
    private SplashAdListener listener;

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public void showSplashView(ViewGroup container) {
        View[] view = new View[1];
        view[0] = PlaceholderAd.create(container.getContext(),
                () -> {
                    if (listener != null) listener.onSplashAdClick(this);
                },
                () -> {
                    container.removeView(view[0]);
                    if (listener != null) listener.onSplashAdClose(this, 1);
                });
        container.removeAllViews();
        container.addView(view[0], new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        PlaceholderAd.MAIN.post(() -> {
            if (listener != null && PlaceholderAd.isShown(view[0])) listener.onSplashAdShow(this);
        });
    }

    public MediationBaseManager getMediationManager() {
        return manager;
    }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }
}
