/*
 * Lets JavaScript in a WebView log Firebase Analytics events and set user properties through two
 * @JavascriptInterface methods. Only the "atg_id" property is passed on, and its value also goes
 * to the listener most recently stored by requestSerialNumber.
 */
package app.analytics

import android.webkit.JavascriptInterface
import androidx.core.os.bundleOf
import logging.AppLogger
import app.watch.tracking.SerialNumberRequester
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson

class AnalyticsBridge(
    private val firebaseAnalytics: FirebaseAnalytics,
) : SerialNumberRequester {
    var userPropertyListener: (serialNumber: String) -> Unit = {}
        private set

    override fun requestSerialNumber(listener: (serialNumber: String) -> Unit) {
        userPropertyListener = listener
    }

    @Suppress("UNUSED")
    @JavascriptInterface
    fun logEvent(name: String, jsonParams: String) {
        AppLogger.log("logEvent:$name, jsonParams: $jsonParams")
        val params =
            Gson().fromJson(jsonParams, Map::class.java)
                ?.map { (it.key as String) to it.value }
        // If Gson returns null, as it does for the JSON text "null", the bundle is null and
        // nothing is logged.
        val bundle = params?.let { bundleOf(*it.toTypedArray()) }
        if (bundle != null) {
            firebaseAnalytics.logEvent(name, bundle)
        }
    }

    @Suppress("UNUSED")
    @JavascriptInterface
    fun setUserProperty(name: String, value: String?) {
        AppLogger.log("setUserProperty:$name, value: $value")
        if (name == "atg_id" && value != null) {
            firebaseAnalytics.setUserProperty(name, value)
            // Runs after the property is set; the default listener does nothing.
            userPropertyListener(value)
        }
    }

    companion object
}
