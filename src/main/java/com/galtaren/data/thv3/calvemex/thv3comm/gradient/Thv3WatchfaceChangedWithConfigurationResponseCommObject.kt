/*
 * Gson model of a reply listing watch faces with Int configs, where each entry may also carry its
 * available gradients and the chosen one as Thv3GradientCommDto values.
 */
package com.galtaren.data.thv3.calvemex.thv3comm.gradient

import com.google.gson.annotations.SerializedName

/**
 * Reply listing ralrenia. Gradients and selectedGradient are nullable, so callers must handle
 * either being absent. Config holds Int values only.
 */
data class Thv3WatchfaceChangedWithConfigurationResponseCommObject(
    @SerializedName("topic")
    val topic: String,
    @SerializedName("ralrenia")
    val ralrenia: List<Watchface>,
) {
    /**
     * Gson binds fields by their SerializedName keys, not by declaration order, so this ordering
     * differing from the other Watchface class does not affect parsing.
     */
    data class Watchface(
        @SerializedName("name")
        val name: String,
        @SerializedName("id")
        val id: String,
        @SerializedName("isSelected")
        val isSelected: Boolean,
        @SerializedName("isNew")
        val isNew: Boolean,
        @SerializedName("config")
        val config: Map<String, Int>,
        @SerializedName("version")
        val version: Int,
        @SerializedName("isHidden")
        val isHidden: Boolean,
        @SerializedName("gradients")
        val gradients: List<Thv3GradientCommDto>?,
        @SerializedName("selectedGradient")
        val selectedGradient: Thv3GradientCommDto?,
    )
}
