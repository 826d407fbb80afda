/*
 * Exposes the device model and classifies the OS brand by reading the system string resource
 * config_os_brand.
 */
package app.device

import android.content.Context
import android.content.res.Resources
import android.os.Build

object DeviceInfo2 {
    val model: String
        get() = Build.MODEL

    fun getOsBrand(context: Context): String {
        try {
            val configId = Resources.getSystem().getIdentifier("config_os_brand",
                "string",
                "android")
            val osBrand = context.getString(configId)
            // The match ignores case, so "harmonyos" yields Harmony; a missing resource makes
            // getString throw, which the catch turns into Android.
            return if (osBrand.contains("Harmony", true)) {
                "Harmony"
            } else {
                "Android"
            }
        } catch (notFound: Throwable) {
            return "Android"
        }
    }
}
