/*
 * Gson maps one set of mode settings from JSON: notification, wake, brightness, heart-rate, call,
 * LED, animation and vibration options. Every field is nullable, so a key missing from the JSON
 * stays null rather than taking a default. The equals, hashCode and toString overrides give this
 * plain class data-class-like value semantics over all eight fields.
 */
package app.backup.dto

import com.google.gson.annotations.SerializedName

class ModeSettingsDto(
    @SerializedName("push")
    val push: Boolean?,
    @SerializedName("tiltToWake")
    val tiltToWake: Boolean?,
    @SerializedName("luminosity")
    val luminosity: Int?,
    @SerializedName("heartRate")
    val heartRate: Boolean?,
    @SerializedName("inComingCall")
    val inComingCall: Boolean?,
    @SerializedName("led")
    val led: Int?,
    @SerializedName("autoAnim")
    val autoAnim: Boolean?,
    @SerializedName("vibrationType")
    val vibrationType: Int?,
) {
    /**
     * Compares every field in turn, with null equal only to null, so two instances parsed from
     * identical JSON compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ModeSettingsDto) return false
        if (push != other.push) return false
        if (tiltToWake != other.tiltToWake) return false
        if (luminosity != other.luminosity) return false
        if (heartRate != other.heartRate) return false
        if (inComingCall != other.inComingCall) return false
        if (led != other.led) return false
        if (autoAnim != other.autoAnim) return false
        if (vibrationType != other.vibrationType) return false
        return true
    }

    /**
     * Folds the fields in declaration order as result = 31 * result + fieldHash, with null
     * counting as 0. If all fields are null the result is 0. If only led is 1, then led
     * contributes 1, and the one remaining step for vibrationType multiplies it by 31, giving 31.
     * Reordering the fields changes every hash.
     */
    override fun hashCode(): Int {
        var result = push?.hashCode() ?: 0
        result = 31 * result + (tiltToWake?.hashCode() ?: 0)
        result = 31 * result + (luminosity?.hashCode() ?: 0)
        result = 31 * result + (heartRate?.hashCode() ?: 0)
        result = 31 * result + (inComingCall?.hashCode() ?: 0)
        result = 31 * result + (led?.hashCode() ?: 0)
        result = 31 * result + (autoAnim?.hashCode() ?: 0)
        result = 31 * result + (vibrationType?.hashCode() ?: 0)
        return result
    }

    /**
     * The printed label differs from the class name, so log searches must use this text.
     */
    override fun toString(): String {
        return "LVThv3DeviceBackupMyModeSettingsDto(" +
                "push=$push, " +
                "tiltToWake=$tiltToWake, " +
                "luminosity=$luminosity, " +
                "heartRate=$heartRate, " +
                "inComingCall=$inComingCall, " +
                "led=$led, " +
                "autoAnim=$autoAnim, " +
                "vibrationType=$vibrationType" +
                ")"
    }
}
