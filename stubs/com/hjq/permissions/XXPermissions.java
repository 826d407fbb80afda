// Stands in for XXPermissions' request builder (com.hjq.permissions.XXPermissions, JitPack only).
package com.hjq.permissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers from Android's own permission state; shows no request screen (callers here pass an
 * application context). The caller hears back once, with the permissions that stand granted (none
 * when the user has not granted them).
 */
public final class XXPermissions {
    private final Context mContext;
    private final List<String> mPermissions = new ArrayList<>();

    private XXPermissions(Context context) {
        mContext = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String permission) {
        mPermissions.add(permission);
        return this;
    }

    public void request(OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        for (String permission : mPermissions) {
            if (isGranted(permission)) granted.add(permission);
        }
        callback.onGranted(granted, granted.size() == mPermissions.size());
    }

    private boolean isGranted(String permission) {
        if (Permission.MANAGE_EXTERNAL_STORAGE.equals(permission)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // All-files access is a special app access, not a runtime permission.
            return Environment.isExternalStorageManager();
        }
        return mContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
