/*
 * Wraps one boolean set at construction; the public field stays mutable afterwards.
 */
package com.brilelin.ecard.data.event;

public class RefreshDataEvent {
    public boolean isRefresh;

    public RefreshDataEvent(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }
}
