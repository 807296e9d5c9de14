/*
 * Returns true when called under 1000 ms after the previous call; a repeat within the same
 * millisecond also counts.
 */
package com.he.joint.utils;

public class RapidCallGuard {

    private static long lastCallTime;

    public static boolean isRapidRepeat() {
        long currentTime = System.currentTimeMillis();
        boolean result = currentTime - lastCallTime < 1000;
        lastCallTime = currentTime;
        return result;
    }

}
