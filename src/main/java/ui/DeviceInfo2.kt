/*
 * Defines the sealed set of results a device exchange can produce, each subclass wrapping one
 * decoded value. Read results carry plain values such as Boolean, String or Interval, while the
 * Set-prefixed variants carry a ResultCommand. Every variant inherits the mutable data array from
 * the base class.
 */
package ui

import app.tws.AudioSource
import app.tws.ResultCommand
import app.tws.Interval
import app.tws.TwsInfo

sealed class DeviceInfo2 {
    /**
     * Declared in the sealed base body, so the equals, hashCode and toString that the data
     * subclasses generate ignore it. Two results with equal fields but different data compare
     * equal.
     */
    var data: ByteArray = byteArrayOf()

    /**
     * Has no fields, so there is a single shared instance and every Unknown compares equal.
     */
    data object Unknown : DeviceInfo2()

    data class Stereo(val leftTWSInfo: TwsInfo, val rightTWSInfo: TwsInfo) : DeviceInfo2()

    data class Battery(val batteryLevel: Int, val isCharging: Boolean) : DeviceInfo2()

    data class SerialNumber(val serialNumber: String) : DeviceInfo2()

    /**
     * Equality, hash and toString use only macAddress.
     */
    class MacAddress(macAddress: String) : DeviceInfo2() {
        // The value can be reassigned only from inside MacAddress. Because equals and hashCode
        // read it, changing it on an instance held in a hash set or map key would leave that entry
        // filed under the old hash.
        var macAddress: String = macAddress
            private set

        // Compares only the class and macAddress; the inherited data array plays no part.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MacAddress) return false
            return macAddress == other.macAddress
        }

        override fun hashCode(): Int = macAddress.hashCode()

        override fun toString(): String = "MacAddress(macAddress=$macAddress)"
    }

    data class FirmwareVersion(val firmwareVersion: String) : DeviceInfo2()

    data class BoardSerialNumber(val boardSerialNumber: String) : DeviceInfo2()

    data class ProductId(val productId: String): DeviceInfo2()

    data class AudioSources(val audioSources: List<AudioSource>): DeviceInfo2()

    data class ResetDevice(val resultCommand: ResultCommand): DeviceInfo2()

    data class MultiPoint(val multiPoint: Boolean): DeviceInfo2()

    data class MultiPointAutoSwitch(val multiAutoSwitchValue: Boolean) : DeviceInfo2()

    data class RingLightsAnimation(val ringLightsAnimationValue: Boolean) : DeviceInfo2()

    data class SystemSound(val systemSoundValue: Boolean): DeviceInfo2()

    data class StandbyTimer(val standbyTimer: Interval): DeviceInfo2()

    data class FindMyStatus(val findMyStatus:Boolean): DeviceInfo2()

    data class DeviceName(val deviceName: String): DeviceInfo2()


    /**
     * The four Set-prefixed variants mirror the boolean and Interval reads above, but carry a
     * ResultCommand instead of a value.
     */
    data class SetMultiPointAutoSwitch(val setMultiPointAutoSwitch: ResultCommand): DeviceInfo2()

    data class SetRingLightsAnimation(val setRingLightsAnimation: ResultCommand): DeviceInfo2()

    data class SetSystemSound(val setSystemSoundValue: ResultCommand):DeviceInfo2()

    data class SetStandbyTimer(val setStandbyTimer: ResultCommand):DeviceInfo2()
}
