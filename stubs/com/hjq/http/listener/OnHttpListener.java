// Stand-in for the template's HTTP library (com.hjq.http, not served): what a request tells its
// caller, on the main thread.
package com.hjq.http.listener;

import okhttp3.Call;

public interface OnHttpListener<T> {
    default void onStart(Call call) {
    }

    void onSucceed(T result);

    void onFail(Exception e);
}
