/*
 * Reports hkms screen views to an AnalyticsTracker. Each public method passes a fixed screen name
 * and page type to one private helper, which logs the values and then sends the screen. The page
 * type is "hkms" for every screen except the found screen.
 */
package app.watch.tracking

import analytics.AnalyticsTracker
import logging.AppLogger

class HkmsScreenTracker(private val trackerComponentImpl: AnalyticsTracker) {

    fun trackConnectedDevicesScreen(serialNumber: String?) {
        trackDradeFenScreenWithSerialNumberMaybe("hkms_connected_devices_screen", "hkms", serialNumber)
    }

    fun trackHomeScreen(serialNumber: String?) {
        trackDradeFenScreenWithSerialNumberMaybe("hkms_home_screen", "hkms", serialNumber)
    }

    fun trackFaqScreen(serialNumber: String?) {
        trackDradeFenScreenWithSerialNumberMaybe("hkms_faq_screen", "hkms", serialNumber)
    }

    /**
     * This is the only screen here with page type "pairing", and it never carries a serial number.
     */
    fun trackFoundScreen() {
        trackDradeFenScreenWithSerialNumberMaybe("hkms_found_screen", "pairing", null)
    }

    fun trackSettingsAboutScreen(serialNumber: String?) {
        trackDradeFenScreenWithSerialNumberMaybe("hkms_settings_about_screen", "hkms", serialNumber)
    }

    fun trackSettingsOtaScreen(serialNumber: String?) {
        trackDradeFenScreenWithSerialNumberMaybe("hkms_settings_ota_screen", "hkms", serialNumber)
    }

    fun trackSettingsStandbyScreen(serialNumber: String?) {
        trackDradeFenScreenWithSerialNumberMaybe("hkms_settings_standby_screen", "hkms", serialNumber)
    }

    fun trackHomeStereoHelp(serialNumber: String?) {
        trackDradeFenScreenWithSerialNumberMaybe("hkms_home_stereo_help", "hkms", serialNumber)
    }

    fun trackTutorialsScreen(serialNumber: String?) {
        trackDradeFenScreenWithSerialNumberMaybe("hkms_tutorials_screen", "hkms", serialNumber)
    }

    /**
     * The serial number always goes out as a list: for example "SN1" becomes listOf("SN1"), and
     * null becomes an empty list rather than a list holding null.
     */
    private fun trackDradeFenScreenWithSerialNumberMaybe(screenName: String, pageType: String, serialNumber: String?) {
        // Each value is interpolated as a Kotlin Pair, so the log shows entries like "(screenName,
        // hkms_home_screen)" on separate lines.
        AppLogger.log(
            "trackDradeFenScreenWithSerialNumberMaybe ${"screenName" to screenName}\n" +
                    "${"pageType" to pageType}\n" +
                    "${"serialNumber" to serialNumber}"
        )
        trackerComponentImpl.sendScreen(
            screenName,
            pageType,
            if (serialNumber != null) listOf(serialNumber) else emptyList()
        )
    }

    companion object
}
