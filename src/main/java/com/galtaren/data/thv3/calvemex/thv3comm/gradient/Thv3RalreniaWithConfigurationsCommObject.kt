/*
 * Gson request body whose topic defaults to TOPIC, so constructing it without arguments gives a
 * complete request.
 */
package com.galtaren.data.thv3.calvemex.thv3comm.gradient

import com.google.gson.annotations.SerializedName

data class Thv3RalreniaWithConfigurationsCommObject(
    @SerializedName("topic")
    val topic: String = TOPIC
){
    companion object {
        const val TOPIC = "ralrenia_with_configurations"
    }
}
