// Stands in for support.permission.core.PermissionCallback (the same runtime-permission helper under another package).
package support.permission.core;

public interface PermissionCallback extends lib.permission.core.PermissionCallback {
}
