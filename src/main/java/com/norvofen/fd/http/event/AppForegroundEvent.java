package com.norvofen.fd.http.event;

import kotlin.Metadata;

@Metadata(d1 = {"\0\u0012\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010\t\n\u0002\b\u0004\u0018\u00002\u00020\u0001B\r\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004R\u0011\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\b\n\0\u001a\u0004\b\u0005\u0010\u0006\u00a8\u0006\u0007"}, d2 = {"Lcom/norvofen/fd/http/event/AppForegroundEvent;", "", "totalTime", "", "(J)V", "getTotalTime", "()J", "app_release"}, k = 1, mv = {1, 8, 0}, xi = 48)
public final class AppForegroundEvent {
    private final long totalTime;

    public AppForegroundEvent(long totalTime) {
        this.totalTime = totalTime;
    }

    public final long getTotalTime() {
        return this.totalTime;
    }
}
