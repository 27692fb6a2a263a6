// Stand-in for the Umeng SDK's log helper (not served): makes a link of an address, adding
// "https://" when it has no scheme.
package com.umeng.commonsdk.debug;

public class UMLogUtils {
    public static String makeUrl(String url) {
        return url.contains("://") ? url : "https://" + url;
    }
}
