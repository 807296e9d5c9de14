// Stands in for com.third.permission.PermissionCallback (the same runtime-permission helper under another package).
package com.third.permission;

public interface PermissionCallback extends lib.permission.core.PermissionCallback {
}
