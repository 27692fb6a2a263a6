// Stand-in for the ad SDK (Pangle, not served): a native (feed) ad rendered as a placeholder view;
// reports render, show once placed, click on a tap, and dislike on the close word.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public class TTFeedAd {
    private final MediationBaseManager manager = PlaceholderAd.newManager();
    private final View adView;
    private MediationExpressRenderListener renderListener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;

    TTFeedAd(Context context) {
        adView = PlaceholderAd.create(context,
                () -> {
                    if (renderListener != null) renderListener.onAdClick();
                },
                () -> {
                    if (dislikeCallback != null) dislikeCallback.onSelected(0, "Close", false);
                });
    }

    public View getAdView() {
        return adView;
    }

    public void setExpressRenderListener(MediationExpressRenderListener listener) {
        renderListener = listener;
    }

    /**
     * The activity is ignored in this stub: tapping the close word reports the choice straight to
     * the callback, where the real SDK shows its own dislike dialog on that activity.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    public void render() {
        PlaceholderAd.MAIN.post(() -> {
            renderListener.onRenderSuccess(adView, -1, -2, true);
            PlaceholderAd.MAIN.post(() -> {
                if (PlaceholderAd.isShown(adView)) renderListener.onAdShow();
            });
        });
    }

    public MediationBaseManager getMediationManager() {
        return manager;
    }
}
