/*
 * Wraps a settings bean as modeBean for a My Mode settings write; topic is fixed outside the
 * constructor.
 */
package com.galtaren.data.thv3.calvemex.thv3comm.mode.mymode

import com.galtaren.data.thv3.calvemex.calvemex.entity.MessageTopic
import com.google.gson.annotations.SerializedName

data class MyModeSettingsWriteDto(
    @SerializedName("modeBean") val modeBean: MyModeSettingsDto? = null
) {
    @SerializedName("topic") val topic: String = MessageTopic.TOPIC_MODE_MYMODE_SETTINGS.tag
}
