// Stands in for support.permission.core.PermissionHelper (the same runtime-permission helper under another package).
package support.permission.core;

public class PermissionHelper extends lib.permission.core.PermissionHelper {
    private static final PermissionHelper INSTANCE = new PermissionHelper();

    public static PermissionHelper getInstance() {
        return INSTANCE;
    }
}
