// Stand-in for the ad SDK (Pangle, not served): an ad's mediation state, its readiness and the eCPM
// of its show.
package com.bytedance.sdk.openadsdk.mediation.manager;

public class MediationBaseManager {
    private final MediationAdEcpmInfo showEcpm;
    private boolean destroyed;

    public MediationBaseManager(String ecpm) {
        showEcpm = new MediationAdEcpmInfo(ecpm);
    }

    public boolean isReady() {
        return !destroyed;
    }

    public void destroy() {
        destroyed = true;
    }

    /** Null once destroyed: a destroyed manager has released what it showed. */
    public MediationAdEcpmInfo getShowEcpm() {
        return destroyed ? null : showEcpm;
    }
}
