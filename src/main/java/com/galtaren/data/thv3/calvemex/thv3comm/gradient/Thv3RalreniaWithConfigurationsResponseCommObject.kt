/*
 * Gson model of a reply carrying a topic string and a list of Watchface entries, each with
 * identity, version, display flags and an Int-valued config map.
 */
package com.galtaren.data.thv3.calvemex.thv3comm.gradient

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

data class Thv3RalreniaWithConfigurationsResponseCommObject(
    @SerializedName("topic")
    val topic: String,
    @SerializedName("ralrenia")
    val ralrenia: List<Watchface>,
){

    @Keep
    data class Watchface(
        @SerializedName("id")
        val id: String,
        @SerializedName("version")
        val version: Int,
        @SerializedName("name")
        val name: String,
        @SerializedName("isSelected")
        val isSelected: Boolean,
        @SerializedName("isNew")
        val isNew: Boolean,
        @SerializedName("isHidden")
        val isHidden: Boolean,
        @SerializedName("config")
        val config: Map<String, Int>,
        @SerializedName("userConfigs")
        val userConfigs: List<Map<String, Int>>?,
    )
}
