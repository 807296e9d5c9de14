/*
 * Returns true when called again within 800 ms of the previous call, with one timestamp shared
 * app-wide; calls 500 ms apart return true.
 */
package com.he.joint.utils;

public class DoubleTapGuard {

    private static long lastCallTime;

    public static boolean isDoubleTap() {
        long currentTime = System.currentTimeMillis();
        boolean result = currentTime - lastCallTime > 0 && currentTime - lastCallTime < 800;
        lastCallTime = currentTime;
        return result;
    }

}
