/*
 * Stand-in for XXPermissions (com.hjq.permissions), which no registry here serves: the permission
 * names that the app asks for.
 */
package com.hjq.permissions;

public final class Permission {
    public static final String READ_EXTERNAL_STORAGE = android.Manifest.permission.READ_EXTERNAL_STORAGE;
    public static final String WRITE_EXTERNAL_STORAGE = android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public static final String CAMERA = android.Manifest.permission.CAMERA;

    private Permission() {
    }

    public static final class Group {
        public static final String[] STORAGE = {READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE};
        public static final String[] CALENDAR = {android.Manifest.permission.READ_CALENDAR, android.Manifest.permission.WRITE_CALENDAR};

        private Group() {
        }
    }
}
