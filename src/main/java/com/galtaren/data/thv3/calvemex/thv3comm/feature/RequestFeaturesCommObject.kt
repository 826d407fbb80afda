/*
 * Gson request body whose only field, topic, defaults to the watch-features tag from MessageTopic,
 * so callers can construct it with no arguments.
 */
package com.galtaren.data.thv3.calvemex.thv3comm.feature

import com.google.gson.annotations.SerializedName
import com.galtaren.data.thv3.calvemex.calvemex.entity.MessageTopic

data class RequestFeaturesCommObject(
    @SerializedName("topic")
    val topic: String = MessageTopic.TOPIC_WATCH_FEATURES.tag,
)
