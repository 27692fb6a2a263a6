// Stand-in for the ad SDK's expression syntax error (not served): a message and the text at fault.
package com.bytedance.adsdk.bh.do_;

public class do_ extends RuntimeException {
    public do_(String message, String text) {
        super(message + ": " + text);
    }
}
