/*
 * Reports whether device location is switched on. It asks LocationManager on API 28 and later and
 * reads the secure LOCATION_MODE setting on older releases.
 */
package com.qualcomm.qti.gaiaclient.core.utils

import android.content.Context
import android.location.LocationManager
import android.os.Build
import android.provider.Settings

object LocationUtils {

    /**
     * Checks if the location service is enabled.
     *
     * @return `true` if the location service is enabled, `false` otherwise.
     */
    @JvmStatic
    fun isLocationEnabled(context: Context): Boolean {
        var enabled = false

        // LocationManager.isLocationEnabled exists only from API 28.
        if (Build.VERSION_CODES.P <= Build.VERSION.SDK_INT) {
            val manager = context.getSystemService(LocationManager::class.java)
            // A null manager counts as disabled.
            if (manager != null && manager.isLocationEnabled) {
                enabled = true
            }
        } else {
            // A missing setting falls back to OFF, giving false. Any other mode, such as battery
            // saving, counts as enabled.
            val mode =
                Settings.Secure.getInt(context.contentResolver, Settings.Secure.LOCATION_MODE,
                    Settings.Secure.LOCATION_MODE_OFF);
            enabled = mode != Settings.Secure.LOCATION_MODE_OFF
        }

        return enabled
    }
}
