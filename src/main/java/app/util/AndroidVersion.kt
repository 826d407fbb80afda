package app.util

import android.os.Build

/**
 * Utility for checks on the Android version the application is running on.
 */
object AndroidVersion {
    /**
     * Get whether the current Android platform is Q or later.
     */
    fun isQOrLater() : Boolean {
        // Q is API level 29, so this is true from 29 upward.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
    }

}
