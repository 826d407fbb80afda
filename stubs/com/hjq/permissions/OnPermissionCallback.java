// Stands in for XXPermissions' result callback (com.hjq.permissions.OnPermissionCallback, JitPack only).
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** Called with the permissions that are granted; allGranted when none of the asked ones is missing. */
    void onGranted(List<String> permissions, boolean allGranted);
}
