// Stands in for lib.permission.core.PermissionCallback (runtime-permission helper: the answer).
package lib.permission.core;

public interface PermissionCallback {
    void onGranted();

    void onDenied(String permission);
}
