// Stands in for lib.permission.core.PermissionHelper (runtime-permission helper over ContextCompat/ActivityCompat).
package lib.permission.core;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {
    /** Request code of the system dialog; the screens' own requests use small codes. */
    public static final int REQUEST_CODE = 200;
    private static final PermissionHelper INSTANCE = new PermissionHelper();

    protected PermissionHelper() {
    }

    public static PermissionHelper getInstance() {
        return INSTANCE;
    }

    public boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Answers onGranted when every permission is held; else asks the system for the missing ones
     * (the user's answer goes to the activity's onRequestPermissionsResult, not to the callback).
     */
    public void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback) {
        if (ask(activity, permissions)) callback.onGranted();
    }

    /** True when every permission is held; else requests the missing ones and answers false. */
    public static boolean ask(Activity activity, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
        }
        if (!missing.isEmpty()) ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        return missing.isEmpty();
    }
}
