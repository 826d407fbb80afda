package com.galtaren.data.thv3.calvemex.thv3comm.gradient

import zd.c_2

/**
 * Reply listing ralrenia. Gradients and selectedGradient are nullable, so callers must handle
 * either being absent. Config holds Int values only.
 */
data class Thv3WatchfaceChangedWithConfigurationResponseCommObject(
    @c_2("topic")
    val topic: String,
    @c_2("ralrenia")
    val ralrenia: List<Watchface>,
) {
    data class Watchface(
        @c_2("name")
        val name: String,
        @c_2("id")
        val id: String,
        @c_2("isSelected")
        val isSelected: Boolean,
        @c_2("isNew")
        val isNew: Boolean,
        @c_2("config")
        val config: Map<String, Int>,
        @c_2("version")
        val version: Int,
        @c_2("isHidden")
        val isHidden: Boolean,
        @c_2("gradients")
        val gradients: List<Thv3GradientCommDto>?,
        @c_2("selectedGradient")
        val selectedGradient: Thv3GradientCommDto?,
    )
}
