/*
 * Sends pairing, settings and horizon_speaker analytics to an AnalyticsTracker, either as screens
 * or as events. Screens carry a name, a page type, a list of serial numbers and usually a firmware
 * version. Events carry a name, two further strings and, where available, a serial number with its
 * version. Each method sends exactly one call built from fixed names plus its arguments.
 */
package app.watch.tracking

import analytics.AnalyticsTracker

class SpeakerPairingTracker(private val trackerComponentImpl: AnalyticsTracker) {

    /**
     * The screen goes out with a one-item serial list and no firmware version.
     */
    fun trackSpeakerBluetoothPaired(serialNumber: String) {
        trackerComponentImpl.sendScreen("pairing_speaker_bl_succeeded", "pairing", listOf(serialNumber))
    }

    fun trackConnectToBluetoothIntention(speakerSerialNumber: String, firmwareVersion: String) {
        // The event name is repeated as the third string. The serial number is passed by position,
        // and the version as a named argument.
        trackerComponentImpl.sendEvent("connect_to_bluetooth_intention", "pairing", "connect_to_bluetooth_intention", speakerSerialNumber, version = firmwareVersion)
    }

    /**
     * Only the names are sent, with no serial number or version. The same holds for the Wi-Fi
     * succeeded event below.
     */
    fun trackConnectToBluetoothSucceeded() {
        trackerComponentImpl.sendEvent("connect_to_bluetooth_succeeded", "pairing", "connect_to_bluetooth_succeeded")
    }

    fun trackEqualiserSelection(selection: Int, speakerSerialNumber: String, firmwareVersion: String) {
        // The selection index is sent as decimal text in the third position: for example 3 becomes
        // "3". The event name also fills the second position. The preset selection below is built
        // the same way.
        trackerComponentImpl.sendEvent("equaliser_selection", "equaliser_selection", selection.toString(), speakerSerialNumber, version = firmwareVersion)
    }

    fun trackPresetSelection(selection: Int, speakerSerialNumber: String, firmwareVersion: String) {
        trackerComponentImpl.sendEvent("preset_selection", "preset_selection", selection.toString(), speakerSerialNumber, version = firmwareVersion)
    }

    fun trackFactoryReset(speakerSerialNumber: String, firmwareVersion: String) {
        // Factory reset and remove speaker share the page value "settings" and differ only in
        // their names.
        trackerComponentImpl.sendEvent("factory_reset", "settings", "factory_reset", speakerSerialNumber, version = firmwareVersion)
    }

    fun trackRemoveSpeaker(speakerSerialNumber: String, firmwareVersion: String) {
        trackerComponentImpl.sendEvent("remove_speaker", "settings", "remove_speaker", speakerSerialNumber, version = firmwareVersion)
    }

    fun trackConnectToWifiSucceeded() {
        trackerComponentImpl.sendEvent("connect_to_wifi_succeeded", "pairing", "connect_to_wifi_succeeded")
    }

    fun trackDrateRoFaq(speakerSerialNumber: String, firmwareVersion: String) {
        // The horizon_speaker screens all share one page type and send the serial number as a
        // one-item list with the version.
        trackerComponentImpl.sendScreen("horizon_speaker_faq", "horizon_speaker", listOf(speakerSerialNumber), firmwareVersion)
    }

    fun trackDrateRoHome(speakerSerialNumber: String, firmwareVersion: String) {
        trackerComponentImpl.sendScreen("horizon_speaker_home", "horizon_speaker", listOf(speakerSerialNumber), firmwareVersion)
    }

    fun trackDrateRoSettings(speakerSerialNumber: String, firmwareVersion: String) {
        trackerComponentImpl.sendScreen("horizon_speaker_settings", "horizon_speaker", listOf(speakerSerialNumber), firmwareVersion)
    }

    fun trackDrateRoTutorial(speakerSerialNumber: String, firmwareVersion: String) {
        trackerComponentImpl.sendScreen(" horizon_speaker_tutorial", "horizon_speaker", listOf(speakerSerialNumber), firmwareVersion)
    }

    fun trackDrateRoSystemUpdate(speakerSerialNumber: String, firmwareVersion: String) {
        trackerComponentImpl.sendScreen("horizon_speaker_system_update", "horizon_speaker", listOf(speakerSerialNumber), firmwareVersion)
    }

    fun trackPairingWifiPassword(speakerSerialNumber: String, firmwareVersion: String) {
        trackerComponentImpl.sendScreen("pairing_speaker_wifi_password", "pairing", listOf(speakerSerialNumber), firmwareVersion)
    }

    fun trackPairingWifiSucceeded(speakerSerialNumber: String, firmwareVersion: String) {
        trackerComponentImpl.sendScreen("pairing_speaker_wifi_succeeded", "pairing", listOf(speakerSerialNumber), firmwareVersion)
    }

    companion object
}
