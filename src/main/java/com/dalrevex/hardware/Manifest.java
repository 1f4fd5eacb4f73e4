/*
 * Holds the app's JPush message permission name as a constant.
 */
package com.dalrevex.hardware;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.dalrevex.hardware.permission.JPUSH_MESSAGE";
    }
}
