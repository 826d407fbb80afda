package app.backup.dto

import zd.c_2

/**
 * No defaults here, unlike the other backup DTOs, so every field must be passed, even as null.
 */
internal class ModeSettingsDto(
    @c_2("push")
    val push: Boolean?,
    @c_2("tiltToWake")
    val tiltToWake: Boolean?,
    @c_2("luminosity")
    val luminosity: Int?,
    @c_2("heartRate")
    val heartRate: Boolean?,
    @c_2("inComingCall")
    val inComingCall: Boolean?,
    @c_2("led")
    val led: Int?,
    @c_2("autoAnim")
    val autoAnim: Boolean?,
    @c_2("vibrationType")
    val vibrationType: Int?,
) {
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
     * Keep this field list in step with equals. Null counts as 0, so an instance with all fields
     * null hashes to 0; Int overflow simply wraps.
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
