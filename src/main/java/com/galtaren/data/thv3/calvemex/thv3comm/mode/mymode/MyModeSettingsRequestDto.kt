package com.galtaren.data.thv3.calvemex.thv3comm.mode.mymode

import com.galtaren.data.thv3.calvemex.calvemex.entity.MessageTopic
import com.google.gson.annotations.SerializedName

/**
 * Request for the "My Mode" settings.
 */
data class MyModeSettingsRequestDto(
    @SerializedName("topic") val topic: String = MessageTopic.TOPIC_MODE_MYMODE_REQUEST_SETTINGS.tag
)
