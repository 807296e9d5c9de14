// Stands in for lib.permission.checker.PermissionHelper (the same runtime-permission helper under another package).
package lib.permission.checker;

public class PermissionHelper extends lib.permission.core.PermissionHelper {
    private static final PermissionHelper INSTANCE = new PermissionHelper();

    public static PermissionHelper getInstance() {
        return INSTANCE;
    }
}
