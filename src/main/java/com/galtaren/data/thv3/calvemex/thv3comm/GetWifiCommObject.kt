/*
 * Holds only a topic, which defaults to the get-Wi-Fi tag and serializes as "topic".
 */
package com.galtaren.data.thv3.calvemex.thv3comm

import com.galtaren.data.thv3.calvemex.calvemex.entity.MessageTopic
import com.google.gson.annotations.SerializedName

data class GetWifiCommObject(
    @SerializedName("topic")
    val topic: String = MessageTopic.TOPIC_GET_WIFI.tag,
)
