package com.norvofen.fd.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import com.blankj.utilcode.util.PermissionUtils;

import d.f.a.c.d1;
import d.f.a.c.i0;
import d.f.a.c.j1;
import d.f.a.c.p0;
import d.f.a.c.w0;
import d.f.a.c.x;
import d.f.a.c.z;

import java.util.LinkedList;
import java.util.List;

public class DeviceSUtils {
    private static final String TAG;

    private static final String AID_KEY = "SP_AID";
    private static final String OAID_KEY = "SP_OAID";
    private static final String USER_AGENT_KEY = "SP_USER_AGENT";
    private static final String IMEI_KEY = "SP_IMEI";
    /**
     * All-zero OAIDs, dashed and undashed; getOaid reports these as "" instead of the stored
     * value.
     */
    private static final List<String> INVALID_OAIDS = new LinkedList<String>() {
        {
            add("00000000-0000-0000-0000-000000000000");
            add("00000000000000000000000000000000");
        }
    };

    public static String getAid() {
        // Kept under AID_KEY, so x.b() runs only when d1.g rejects the stored value.
        String aid = w0.i().q(AID_KEY);
        if (d1.g(aid)) {
            aid = x.b();
            w0.i().B(AID_KEY, aid);
        }
        return aid;
    }

    public static String getAidMd5() {
        String aid = getAid();
        if (d1.g(aid)) {
            return "";
        }
        return z.V(aid).toLowerCase();
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    @SuppressLint("MissingPermission")
    public static String getImei() {
        String imei = w0.i().q(IMEI_KEY);
        if (d1.g(imei)) {
            // Without PHONE permission the value read is written back unchanged, so the check
            // repeats next call.
            if (PermissionUtils.isGranted("PHONE")) {
                imei = p0.c();
            }
            w0.i().B(IMEI_KEY, imei);
        }

        return imei;
    }

    public static String getImeiMd5() {
        // getImei runs twice here.
        if (d1.g(getImei())) {
            return "";
        }
        return z.V(getImei()).toLowerCase();
    }

    public static String getMacAddress() {
        // Both Wi-Fi permissions are required, otherwise "".
        if (PermissionUtils.isGranted(
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.CHANGE_WIFI_STATE)) {
            return x.d();
        } else {
            return "";
        }
    }

    public static String getMacMd5() {
        String mac = getMacAddress();
        if (d1.g(mac)) {
            return "";
        }
        return z.V(mac).toLowerCase();
    }

    public static String getOaid() {
        String oaid = w0.i().q(OAID_KEY);
        if (INVALID_OAIDS.contains(oaid)) {
            oaid = "";
        }

        return oaid;
    }

    public static String getOaidMd5() {
        String oaid = getOaid();
        if (d1.g(oaid)) {
            return "";
        }

        return z.V(oaid).toLowerCase();
    }

    public static String getUserAgent() {
        try {
            String defaultUa = w0.i().r(USER_AGENT_KEY, "");

            // Not cached yet: read it from a WebView on the main thread for later calls
            if (TextUtils.isEmpty(defaultUa)) {
                // WebView must be built on the main thread, so this call returns the empty value;
                // only later calls see the cached agent.
                new Handler(Looper.getMainLooper()).post(() -> {
                    WebView webView = new WebView(j1.a());
                    String userAgent = webView.getSettings().getUserAgentString();
                    w0.i().B(USER_AGENT_KEY, userAgent);
                });
            }

            return defaultUa;
        } catch (Exception e) {
            i0.o(TAG, e);
            return "";
        }
    }

    /**
     * Rejected values keep any earlier OAID; placeholders are filtered only on read.
     */
    public static void setOaid(String oaid) {
        if (d1.g(oaid)) {
            return;
        }
        w0.i().B(OAID_KEY, oaid);
    }


    static {
        TAG = DeviceSUtils.class.getSimpleName();
    }
}
