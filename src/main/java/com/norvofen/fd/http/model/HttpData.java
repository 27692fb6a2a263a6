package com.norvofen.fd.http.model;

/** The server's answer: a code (2000 for success), a message and the payload. */
public class HttpData<T> {
    private int code;
    private String msg;
    private T data;

    public String getMessage() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
