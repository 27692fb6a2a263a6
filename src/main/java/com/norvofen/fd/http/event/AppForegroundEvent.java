/*
 * Immutable event carrying a single total-time value, fixed at construction and exposed through a
 * getter.
 */
package com.norvofen.fd.http.event;

public final class AppForegroundEvent {
    private final long totalTime;

    public AppForegroundEvent(long totalTime) {
        this.totalTime = totalTime;
    }

    public final long getTotalTime() {
        return this.totalTime;
    }
}
