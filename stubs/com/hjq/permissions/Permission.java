// Stands in for XXPermissions' permission names (com.hjq.permissions.Permission, JitPack only).
package com.hjq.permissions;

public final class Permission {
    public static final String MANAGE_EXTERNAL_STORAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";

    private Permission() {}
}
