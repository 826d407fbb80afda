/*
 * Holds one device's mode settings as an immutable value tied to deviceAddress, with a
 * hand-written toString that prints every field in declaration order.
 */
package modesettings

data class ModeSettingsEntity(
    val deviceAddress: String,

    val push: Boolean,

    val incomingCall: Boolean,

    val vibration: Int,

    val tiltToWake: Boolean,

    val autoAnim: Boolean,

    val led: Int,

    val luminosity: Int,

    val heartRate: Boolean
) {
    override fun toString(): String =
        "Thv3ModeSettingsDBEntity(deviceAddress=$deviceAddress, push=$push, incomingCall=$incomingCall, vibration=$vibration, tiltToWake=$tiltToWake, autoAnim=$autoAnim, led=$led, luminosity=$luminosity, heartRate=$heartRate)"

    companion object
}
