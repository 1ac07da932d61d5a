/*
 * Holds the app's custom push message permission name as a constant.
 */
package com.brilelin.ecard;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.brilelin.ecard.permission.JPUSH_MESSAGE";
    }
}
