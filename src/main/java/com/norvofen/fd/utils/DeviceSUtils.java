/*
 * Supplies device identifiers (Android ID, IMEI, MAC, OAID, user agent) and lowercase MD5 hex
 * digests of them, caching most values in SPUtils so later calls skip the lookup. The OAID is only
 * read from storage, so it stays empty until setOaid stores one. getUserAgent fills its cache
 * asynchronously on the main thread, so its first call returns empty. Each Md5 variant returns an
 * empty string when its source value is empty.
 */
package com.norvofen.fd.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;

import java.util.LinkedList;
import java.util.List;

public class DeviceSUtils {
    private static final String TAG;

    private static final String AID_KEY = "SP_AID";
    private static final String OAID_KEY = "SP_OAID";
    private static final String USER_AGENT_KEY = "SP_USER_AGENT";
    private static final String IMEI_KEY = "SP_IMEI";
    /**
     * Stored OAIDs equal to one of these placeholder strings are reported as absent by getOaid.
     */
    private static final List<String> INVALID_OAIDS = new LinkedList<String>() {
        {
            add("00000000-0000-0000-0000-000000000000");
            add("00000000000000000000000000000000");
        }
    };

    public static String getAid() {
        // Kept under AID_KEY, so DeviceUtils.getAndroidID() runs only while no value is stored.
        String aid = SPUtils.getInstance().getString(AID_KEY);
        if (StringUtils.isEmpty(aid)) {
            aid = DeviceUtils.getAndroidID();
            SPUtils.getInstance().put(AID_KEY, aid);
        }
        return aid;
    }

    public static String getAidMd5() {
        String aid = getAid();
        if (StringUtils.isEmpty(aid)) {
            return "";
        }
        return EncryptUtils.encryptMD5ToString(aid).toLowerCase();
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    @SuppressLint("MissingPermission")
    public static String getImei() {
        String imei = SPUtils.getInstance().getString(IMEI_KEY);
        if (StringUtils.isEmpty(imei)) {
            // The value is written back even when permission is missing; an empty stored value
            // makes the next call check permission again.
            if (PermissionUtils.isGranted("PHONE")) {
                imei = PhoneUtils.getDeviceId();
            }
            SPUtils.getInstance().put(IMEI_KEY, imei);
        }

        return imei;
    }

    public static String getImeiMd5() {
        // getImei runs twice, but after the first call any non-empty value comes from the stored
        // copy.
        if (StringUtils.isEmpty(getImei())) {
            return "";
        }
        return EncryptUtils.encryptMD5ToString(getImei()).toLowerCase();
    }

    public static String getMacAddress() {
        if (PermissionUtils.isGranted(
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.CHANGE_WIFI_STATE)) {
            // MAC is read fresh on every call and never stored, unlike the other identifiers.
            return DeviceUtils.getMacAddress();
        } else {
            return "";
        }
    }

    public static String getMacMd5() {
        String mac = getMacAddress();
        if (StringUtils.isEmpty(mac)) {
            return "";
        }
        return EncryptUtils.encryptMD5ToString(mac).toLowerCase();
    }

    public static String getOaid() {
        String oaid = SPUtils.getInstance().getString(OAID_KEY);
        // Matching placeholders are mapped to empty, so getOaidMd5 returns "" for them instead of
        // hashing.
        if (INVALID_OAIDS.contains(oaid)) {
            oaid = "";
        }

        return oaid;
    }

    public static String getOaidMd5() {
        String oaid = getOaid();
        if (StringUtils.isEmpty(oaid)) {
            return "";
        }

        return EncryptUtils.encryptMD5ToString(oaid).toLowerCase();
    }

    public static String getUserAgent() {
        try {
            String defaultUa = SPUtils.getInstance().getString(USER_AGENT_KEY, "");

            // Not cached yet: read it from a WebView on the main thread for later calls
            if (TextUtils.isEmpty(defaultUa)) {
                // A WebView must be built on the main thread, so creation is posted there; this
                // call still returns the empty cached value, and the WebView is destroyed once its
                // user agent is stored.
                new Handler(Looper.getMainLooper()).post(() -> {
                    WebView webView = new WebView(Utils.getApp());
                    String userAgent = webView.getSettings().getUserAgentString();
                    SPUtils.getInstance().put(USER_AGENT_KEY, userAgent);
                    webView.destroy();
                });
            }

            return defaultUa;
        } catch (Exception e) {
            // Failures are logged and turned into an empty string, so callers never see an
            // exception.
            LogUtils.e(TAG, e);
            return "";
        }
    }

    public static void setOaid(String oaid) {
        // Empty input is ignored, so a stored OAID is never overwritten with an empty one.
        if (StringUtils.isEmpty(oaid)) {
            return;
        }
        SPUtils.getInstance().put(OAID_KEY, oaid);
    }


    static {
        TAG = DeviceSUtils.class.getSimpleName();
    }
}
