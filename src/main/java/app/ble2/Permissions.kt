/*
 * Checks whether the Context holds every listed permission; an empty list yields true.
 */
package app.ble2

import android.content.Context
import android.content.pm.PackageManager

fun Context.hasPermissions(vararg permissions: String): Boolean {
    return permissions.all {
        checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED
    }
}
