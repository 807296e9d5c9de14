// Stands in for com.third.permission.PermissionManager (the same runtime-permission helper under another name).
package com.third.permission;

import android.app.Activity;
import android.content.Context;

import lib.permission.core.PermissionHelper;

public class PermissionManager extends PermissionHelper {
    private static final PermissionManager INSTANCE = new PermissionManager();

    public static PermissionManager getInstance() {
        return INSTANCE;
    }

    /** Same as hasPermission. */
    public boolean checkPermission(Context context, String permission) {
        return hasPermission(context, permission);
    }

    /** Same as requestPermissions. */
    public void request(Activity activity, String[] permissions, PermissionCallback callback) {
        requestPermissions(activity, permissions, callback);
    }
}
