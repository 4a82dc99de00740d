/*
 * Stand-in for XXPermissions (com.hjq.permissions), which no registry here serves: the answer after
 * the app's settings page.
 */
package com.hjq.permissions;

public interface OnPermissionPageCallback {
    void onGranted();

    void onDenied();
}
