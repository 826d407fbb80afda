/*
 * Reports a speaker event tagged with its serial number and firmware version.
 */
package app.watch.tracking

interface SpeakerFirmwareTracker {

    fun trackSpeakerEvent(speakerSerialNumber: String, firmwareVersion: String)
}
