// Stand-in for the template's HTTP library (com.hjq.http, not served): the server address that
// request paths are resolved against.
package com.hjq.http;

public final class EasyConfig {
    private static String server;

    private EasyConfig() {
    }

    public static void setServer(String address) {
        server = address.endsWith("/") ? address : address + "/";
    }

    public static String getServer() {
        return server;
    }
}
