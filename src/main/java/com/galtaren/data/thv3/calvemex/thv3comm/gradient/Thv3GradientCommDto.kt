/*
 * Gson DTO for one gradient: id, name, single-tone colour, angle and a list of colour strings,
 * with a derived angle for the app.
 */
package com.galtaren.data.thv3.calvemex.thv3comm.gradient

import com.google.gson.annotations.SerializedName

/**
 * appAngle subtracts 90 with no wrapping, so an angle of 90 becomes 0 and an angle of 0 becomes
 * -90.
 */
data class Thv3GradientCommDto(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("singleToneColor") val singleToneColor: String,
    @SerializedName("angle")val angle: Int,
    @SerializedName("colors") val colors : List<String>
) {
    /**
     * [angle] shifted by -90 degrees for use in the app.
     */
    val appAngle: Int
        get() = angle - 90
}
