/*
 * Builds a custom analytics event and logs it to Firebase Analytics under the event name the
 * caller supplies. Its bundle starts with the shared environment parameters from BaseEvent, then
 * adds category, action, label and optional device and campaign fields. Construction fills the
 * bundle once, and send reads that same bundle afterwards.
 */
package analytics2

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import timber.log.Timber

class ActionEvent(
    locale: String,
    environmentVersion: String,
    private val eventName: String,
    eventAction: String,
    eventLabel: String,
    eventCategory: String?,
    iotId: String?,
    firmwareVersion: String?,
    source: String?,
    medium: String?,
    campaign: String?,
    contentId: String?,
    atgId: String?
) : BaseEvent(locale, environmentVersion, atgId) {

    /**
     * Runs after the BaseEvent initializer has filled the bundle, so these keys sit alongside the
     * environment keys. A null category becomes DEFAULT_EVENT_CATEGORY, while any other null
     * optional value leaves its key out entirely.
     */
    init {
        getBundle().apply {
            putString(PARAM_EVENT_CATEGORY, eventCategory ?: DEFAULT_EVENT_CATEGORY)
            putString(PARAM_EVENT_ACTION, eventAction)
            putString(PARAM_EVENT_LABEL, eventLabel)
            iotId?.let { putString(PARAM_IOT_ID, it) }
            firmwareVersion?.let { putString(PARAM_FIRMWARE, it) }
            source?.let { putString(PARAM_SOURCE, it) }
            medium?.let { putString(PARAM_MEDIUM, it) }
            campaign?.let { putString(PARAM_CAMPAIGN, it) }
            contentId?.let { putString(PARAM_CONTENT_ID, it) }
        }
    }

    fun send(context: Context) {
        Timber.i("${"eventName" to eventName}\n ${"bundle" to getBundle().toString()}")
        FirebaseAnalytics.getInstance(context).logEvent(eventName, getBundle())
    }

    companion object {
        private const val PARAM_EVENT_CATEGORY = "event_category"
        private const val PARAM_EVENT_ACTION = "event_action"
        private const val PARAM_EVENT_LABEL = "event_label"
        private const val PARAM_IOT_ID = "IOTID"
        private const val PARAM_FIRMWARE = "firmware"
        private const val PARAM_SOURCE = "source"
        private const val PARAM_MEDIUM = "medium"
        private const val PARAM_CAMPAIGN = "campaign"
        private const val PARAM_CONTENT_ID = "content_id"
        private const val DEFAULT_EVENT_CATEGORY = "lv_connect"
    }

}
