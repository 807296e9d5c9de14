// Stands in for lib.permission.request.PermissionCallback (the same runtime-permission helper under another package).
package lib.permission.request;

public interface PermissionCallback extends lib.permission.core.PermissionCallback {
}
