package com.lv.bt.core

import android.content.pm.PackageManager

/**
 * True when a package of that name is installed on this device.
 */
internal fun PackageManager.isPackageInstalled(packageName: String): Boolean = try {
    getPackageInfo(packageName, 0)
    true
} catch (e: PackageManager.NameNotFoundException) {
    false
}
