package com.norvofen.fd.http.model;

/** The server's answer body around its payload. */
public class HttpData<T> {
    private T data;

    public T getData() {
        return data;
    }
}
