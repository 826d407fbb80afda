/*
 * Reads device facts from the platform: the model from Build, and an OS brand from a system string
 * resource, reduced to either Harmony or Android.
 */
package device.info

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.os.Build

object DeviceInfo2 {
    fun getModel(): String {
        return Build.MODEL
    }

    @SuppressLint("DiscouragedApi")
    fun getOsBrand(context: Context): String {
        // Any failure, such as the resource name being absent so that getString gets an unknown
        // id, is caught and reported as Android.
        return try {
            val idString = "config_os_brand"
            val resId: Int =
                Resources.getSystem().getIdentifier(idString, "string", "android")
            val osBrand: String = context.getString(resId)
            if (osBrand.contains("Harmony", ignoreCase = true)) "Harmony" else "Android"
        } catch (t: Throwable) {
            "Android"
        }
    }
}
