/*
 * Gson response that pairs a topic with the watchface data: the watchface's id and version, its
 * list of gradients, and the selected gradient.
 */
package com.galtaren.data.thv3.calvemex.thv3comm.gradient

import com.google.gson.annotations.SerializedName

data class Thv3ObserveAvailableGradientsResponseCommObject (
    @SerializedName("topic") val topic: String,
    @SerializedName("watchface") val watchface: Watchface
) {
    /**
     * selectedGradient is nullable, so a watchface can report gradients with none selected; each
     * entry uses the same DTO that a select request carries.
     */
    data class Watchface(
        @SerializedName("watchfaceId") val watchfaceId: String,
        @SerializedName("watchfaceVersion") val watchfaceVersion : Int,
        @SerializedName("gradients") val thv3GradientCommDtos: List<Thv3GradientCommDto>,
        @SerializedName("selectedGradient") val selectedGradient: Thv3GradientCommDto?
    )
}
