/*
 * Describes the start-up request sent to the appInit endpoint with the channel, device id and
 * package name, and the shapes its answer is read into. The setters return the request itself, so
 * they can be chained before it is posted. Bean wraps a code with a Data block. Data holds the ad
 * switches, slot ids, daily limit and interstitial timing, each with a default that stands when
 * nothing sets it.
 */
package com.norvofen.fd.http.api;

import com.hjq.http.config.IRequestApi;

/** The start-up config request: the server answers the ad configuration. */
public final class InitApi implements IRequestApi {
    /**
     * Request fields; any that no setter touched stay null.
     */
    private String channel;
    private String deviceId;
    private String packageName;

    @Override
    public String getApi() {
        // The endpoint path this request is sent to.
        return "appInit";
    }

    /**
     * Each setter returns this, so calls chain, as in new InitApi().setChannel(c).setDeviceId(d).
     */
    public InitApi setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public InitApi setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public InitApi setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public static final class Bean {
        private int code;
        /**
         * Starts as an empty Data, so getData does not return null when nothing has replaced it.
         */
        private Data data = new Data();

        public int getCode() {
            return code;
        }

        public Data getData() {
            return data;
        }
    }

    /** The ad configuration: switches, slot ids, the daily limit and the interstitial timing. */
    public static final class Data {
        private boolean isAdEnabled;
        private boolean isSplashAdEnabled;
        /**
         * Slot ids default to the empty string rather than null.
         */
        private String coldSplashId = "";
        private String hotSplashId = "";
        private String splashId = "";
        private String nativeAdId = "";
        private String interAdId = "";
        private String fullScreenAdId = "";
        /**
         * The boolean switches and the daily limit below start at false and 0 until set.
         */
        private boolean interEnabled;
        private boolean interSkipped;
        private boolean matchEnabled;
        private boolean autoInterAdEnabled;
        private boolean timedInterAd;
        /**
         * Has no default, so until set it is null and no first timed interstitial is planned.
         */
        private Long firstInterAdDelay;
        /**
         * Starts at 0L, so an unset interval reads as off rather than as null.
         */
        private Long interAdInterval = 0L;
        private int dailyAdLimit;

        public boolean isAdEnabled() {
            return isAdEnabled;
        }

        public boolean isSplashAdEnabled() {
            return isSplashAdEnabled;
        }

        public String getColdSplashId() {
            return coldSplashId;
        }

        public String getHotSplashId() {
            return hotSplashId;
        }

        public String getSplashId() {
            return splashId;
        }

        public String getNativeAdId() {
            return nativeAdId;
        }

        public String getInterAdId() {
            return interAdId;
        }

        public String getFullScreenAdId() {
            return fullScreenAdId;
        }

        public boolean isInterEnabled() {
            return interEnabled;
        }

        public boolean isInterSkipped() {
            return interSkipped;
        }

        public boolean isMatchEnabled() {
            return matchEnabled;
        }

        public boolean isAutoInterAdEnabled() {
            return autoInterAdEnabled;
        }

        public boolean isTimedInterAd() {
            return timedInterAd;
        }

        /** Milliseconds before the first timed interstitial; null schedules none. */
        public Long firstInterAdDelay() {
            return firstInterAdDelay;
        }

        /** Milliseconds between timed interstitials; 0 turns them off. */
        public Long interAdInterval() {
            return interAdInterval;
        }

        /** Ad shows allowed a day. */
        public int getDailyAdLimit() {
            return dailyAdLimit;
        }
    }
}
