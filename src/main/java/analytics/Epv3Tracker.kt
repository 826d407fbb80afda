/*
 * Sends screen-view events for the earphones device to the analytics tracker, each tagged with the
 * current firmware version. Each public method passes a fixed event name and the "earphones" label
 * to trackEpv3Event. That method launches a coroutine on the IO dispatcher, queries the use case
 * and then calls sendScreen. Calls return at once and each event runs in its own coroutine, so
 * events may reach sendScreen in a different order from the calls.
 */
package analytics

import app.lifecycle.ManualLifecycleOwner
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import epv3.usecase.Epv3GetDeviceNameUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class Epv3Tracker(
    private val epv3GetCurrentFirmwareVersionUseCase: Epv3GetDeviceNameUseCase,
    private val trackerComponentImpl: AnalyticsTracker,
    private val dispatchersProvider: IDispatchersProvider
) {
    companion object {
        private const val EVENT_CONNECTED_DEVICES_SCREEN = "epv3_connected_devices_screen"
        private const val EVENT_FAQ_SCREEN = "epv3_faq_screen"
        private const val EVENT_HOME_SCREEN = "epv3_home_screen"
        private const val EVENT_FOUND_SCREEN = "epv3_found_screen"
        private const val EVENT_SETTINGS_OTA_SCREEN = "epv3_settings_ota_screen"
        private const val EVENT_SETTINGS_ABOUT_SCREEN = "epv3_settings_about_screen"
        private const val EVENT_SETTINGS_SCREEN = "epv3_settings_screen"
        private const val EVENT_SETTINGS_STANDBY_SCREEN = "epv3_settings_standby_screen"
        private const val EVENT_TUTORIALS_SCREEN = "epv3_tutorials_screen"
        /**
         * This device label is sent with every event in this class.
         */
        private const val DEVICE_EPV3 = "earphones"
    }

    private fun trackEpv3Event(eventName: String, deviceName: String) {
        // Each call creates a new scope that is tied to no lifecycle, so the caller never waits
        // and cannot cancel the work.
        CoroutineScope(dispatchersProvider.io).launch {
            // A failed lookup is still tracked, just without the value
            val firmwareVersion = try {
                // A new owner is made for each lookup, labelled with the event and device, e.g.
                // "trackEpv3Event/epv3_home_screen/earphones".
                val manager = ManualLifecycleOwner("trackEpv3Event/${eventName}/${deviceName}")
                epv3GetCurrentFirmwareVersionUseCase.getCurrentFirmwareVersion(manager)
            } catch (e: Exception) {
                null
            }
            // Runs only after the lookup returns or fails, still on the IO dispatcher.
            trackerComponentImpl.sendScreen(eventName, deviceName, firmwareVersion = firmwareVersion)
        }
    }

    /**
     * For example, trackHomeScreen sends sendScreen("epv3_home_screen", "earphones",
     * firmwareVersion) with the looked-up version, or null if the lookup threw.
     */
    fun trackConnectedDevicesScreen() {
        trackEpv3Event(EVENT_CONNECTED_DEVICES_SCREEN, DEVICE_EPV3)
    }

    fun trackFaqScreen() {
        trackEpv3Event(EVENT_FAQ_SCREEN, DEVICE_EPV3)
    }

    fun trackHomeScreen() {
        trackEpv3Event(EVENT_HOME_SCREEN, DEVICE_EPV3)
    }

    fun trackFoundScreen() {
        trackEpv3Event(EVENT_FOUND_SCREEN, DEVICE_EPV3)
    }

    fun trackSettingsOtaScreen() {
        trackEpv3Event(EVENT_SETTINGS_OTA_SCREEN, DEVICE_EPV3)
    }

    fun trackSettingsAboutScreen() {
        trackEpv3Event(EVENT_SETTINGS_ABOUT_SCREEN, DEVICE_EPV3)
    }

    fun trackSettingsScreen() {
        trackEpv3Event(EVENT_SETTINGS_SCREEN, DEVICE_EPV3)
    }

    fun trackSettingsStandbyScreen() {
        trackEpv3Event(EVENT_SETTINGS_STANDBY_SCREEN, DEVICE_EPV3)
    }

    fun trackTutorialsScreen() {
        trackEpv3Event(EVENT_TUTORIALS_SCREEN, DEVICE_EPV3)
    }
}
