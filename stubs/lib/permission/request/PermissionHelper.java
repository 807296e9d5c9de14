// Stands in for lib.permission.request.PermissionHelper (the same runtime-permission helper under another package).
package lib.permission.request;

public class PermissionHelper extends lib.permission.core.PermissionHelper {
    private static final PermissionHelper INSTANCE = new PermissionHelper();

    public static PermissionHelper getInstance() {
        return INSTANCE;
    }
}
