/*
 * Caches ANDROID_ID from secure settings in a static field. getDeviceId returns an empty string
 * until init runs, or when the id read was null.
 */
package com.he.joint.common;

import android.content.Context;
import android.provider.Settings;

/**
 * Holds the device id, read once at start.
 */
public class DeviceHelper {
    private static String deviceId = "";

    public static void init(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        deviceId = id == null ? "" : id;
    }

    public static String getDeviceId() {
        return deviceId;
    }
}
