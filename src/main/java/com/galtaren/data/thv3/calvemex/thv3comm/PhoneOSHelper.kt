/*
 * Returns an OS identifier by reading the android package's config_os_brand string resource and
 * mapping its text to Harmony or Android.
 */
package com.galtaren.data.thv3.calvemex.thv3comm

import android.content.Context
import android.content.res.Resources

object PhoneOSHelper {
    private const val IDENTIFIER_NAME = "config_os_brand"
    private const val IDENTIFIER_DEF_TYPE = "string"
    private const val IDENTIFIER_DEF_PACKAGE = "android"

    fun getPhoneOsCommId(context: Context): String {
        return try {
            val resId: Int =
                Resources.getSystem()
                    .getIdentifier(IDENTIFIER_NAME, IDENTIFIER_DEF_TYPE, IDENTIFIER_DEF_PACKAGE)
            val configOsBrand = context.getString(resId)
            // A brand containing "harmony" in any letter case gives Harmony, and any other text
            // gives Android.
            if (!configOsBrand.contains(PhoneOSCommObject.IDENTIFIER_HARMONY, ignoreCase = true)) {
                PhoneOSCommObject.IDENTIFIER_ANDROID
            } else {
                PhoneOSCommObject.IDENTIFIER_HARMONY
            }
        } catch (t: Throwable) {
            // Failures fall back to Android, for example when getIdentifier returns 0 and
            // getString throws.
            PhoneOSCommObject.IDENTIFIER_ANDROID
        }
    }


}
