package com.galtaren.data.thv3.calvemex.thv3comm.gradient

import androidx.annotation.Keep
import zd.c_2

data class Thv3RalreniaWithConfigurationsResponseCommObject(
    @c_2("topic")
    val topic: String,
    @c_2("ralrenia")
    val ralrenia: List<Watchface>,
){

    @Keep
    data class Watchface(
        @c_2("id")
        val id: String,
        @c_2("version")
        val version: Int,
        @c_2("name")
        val name: String,
        @c_2("isSelected")
        val isSelected: Boolean,
        @c_2("isNew")
        val isNew: Boolean,
        @c_2("isHidden")
        val isHidden: Boolean,
        @c_2("config")
        val config: Map<String, Int>,
        @c_2("userConfigs")
        val userConfigs: List<Map<String, Int>>?,
    )
}
