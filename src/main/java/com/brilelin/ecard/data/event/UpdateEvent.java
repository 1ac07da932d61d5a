/*
 * Holds one public boolean, set by the only constructor and mutable afterwards.
 */
package com.brilelin.ecard.data.event;

public class UpdateEvent {
    public boolean isForce;

    public UpdateEvent(boolean isForce) {
        this.isForce = isForce;
    }
}
