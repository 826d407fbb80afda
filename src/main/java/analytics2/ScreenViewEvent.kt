/*
 * Builds a screen-view analytics event on top of the shared BaseEvent bundle and logs it to
 * Firebase Analytics as the standard SCREEN_VIEW event.
 */
package analytics2

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import timber.log.Timber

class ScreenViewEvent(
    locale: String,
    environmentVersion: String,
    screenName: String,
    pageType: String,
    iotId: List<String>?,
    firmwareVersion: String?,
    nbSavedObjects: String?,
    permissions: List<String>?
) : BaseEvent(locale, environmentVersion) {

    init {
        getBundle().apply {
            putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
            // pageType is written twice, as the Firebase screen class and under the custom
            // pageType key.
            putString(FirebaseAnalytics.Param.SCREEN_CLASS, pageType)
            putString(PARAM_PAGE_TYPE, pageType)
            val na = "N/A"
            // List values are joined with ";", so listOf("A", "B") becomes "A;B". A null list or a
            // null firmware is stored as "N/A" instead of being left out.
            val iotIds = iotId?.joinToString(DEFAULT_SEPARATOR) ?: na
            putString(PARAM_IOT_ID,iotIds)
            putString(PARAM_FIRMWARE, firmwareVersion ?: na)
            // Unlike the IOT id and firmware, a null permissions list or a null object count omits
            // its key entirely.
            permissions?.let { perm -> putString(PARAM_SHARE_NOTIFICATION, perm.joinToString(DEFAULT_SEPARATOR)) }
            nbSavedObjects?.let { putString(PARAM_NUMBER_OF_OBJECTS, it) }
        }
    }

    fun send(context: Context) {
        Timber.i(("bundle" to getBundle().toString()).toString())
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, getBundle())
    }

    companion object {
        private const val PARAM_PAGE_TYPE = "pageType"
        private const val PARAM_IOT_ID = "IOTID"
        private const val PARAM_FIRMWARE = "firmware"
        private const val PARAM_SHARE_NOTIFICATION = "shareNotification"
        private const val PARAM_NUMBER_OF_OBJECTS = "numberOfObjects"
        private const val DEFAULT_SEPARATOR = ";"
    }

}
