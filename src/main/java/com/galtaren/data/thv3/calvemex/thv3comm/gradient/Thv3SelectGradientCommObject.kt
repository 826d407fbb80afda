/*
 * Gson request that selects a gradient: topic defaults to TOPIC and gradient carries the chosen
 * Thv3GradientCommDto.
 */
package com.galtaren.data.thv3.calvemex.thv3comm.gradient

import com.google.gson.annotations.SerializedName

data class Thv3SelectGradientCommObject(
    @SerializedName("topic") val topic: String = TOPIC,
    @SerializedName("gradient") val gradient: Thv3GradientCommDto
) {
    companion object {
        const val TOPIC = "select_gradient"
    }
}
