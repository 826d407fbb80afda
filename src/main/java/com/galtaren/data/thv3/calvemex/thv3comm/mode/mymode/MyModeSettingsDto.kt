/*
 * Maps My Mode settings to and from JSON: boolean toggles plus vibration, LED and luminosity held
 * as strings, with integer codes for those three in the companion.
 */
package com.galtaren.data.thv3.calvemex.thv3comm.mode.mymode

import com.google.gson.annotations.SerializedName

/**
 * Only preview defaults to true; the rest default to null. incomingCall travels under the key
 * inComingCall.
 */
data class MyModeSettingsDto(
    @SerializedName("preview") val preview: Boolean? = true,
    @SerializedName("push") val push: Boolean? = null,
    @SerializedName("inComingCall") val incomingCall: Boolean? = null,
    @SerializedName("tiltToWake") val tiltToWake: Boolean? = null,
    @SerializedName("autoAnim") val autoAnim: Boolean? = null,
    @SerializedName("heartRate") val heartRate: Boolean? = null,
    @SerializedName("vibrationType") val vibrationType: String? = null,
    @SerializedName("led") val led: String? = null,
    @SerializedName("luminosity") val luminosity: String? = null
) {
    /**
     * Codes are Int while the matching fields are String, so callers convert.
     */
    companion object {
        const val LUMINOSITY_AUTO = 0
        const val LUMINOSITY_HIGH = 1
        const val LUMINOSITY_MID = 2
        const val LUMINOSITY_LOW = 3
        const val VIBRATION_TYPE_NORMAL = 0
        const val VIBRATION_TYPE_LONG = 1
        const val VIBRATION_TYPE_DOUBLE = 2
        const val VIBRATION_TYPE_OFF = 3
        const val LED_BLOSSOM = 1
        const val LED_VOYAGER = 0
        const val LED_OFF = 2
    }
}
