/*
 * Builds Gson-serialized requests that read or write the one watch mode setting through read() or
 * write(modeId), each carrying the mode topic.
 */
package com.galtaren.data.thv3.calvemex.thv3comm.mode

import com.galtaren.data.thv3.calvemex.calvemex.entity.MessageTopic
import com.google.gson.annotations.SerializedName

/**
 * Read or write request for the active watch mode.
 */
data class ModeRequestDto(
    @SerializedName("action") val action: String? = null,
    @SerializedName("fields") val fields: List<String>? = null,
    @SerializedName("data") val data: Map<String, Any>? = null
) {
    /**
     * Body property, so equals, hashCode, copy and toString ignore it, but Gson still writes it.
     */
    @SerializedName("topic") val topic: String = MessageTopic.TOPIC_MODE.tag

    companion object {
        private const val ACTION_READ = "read"
        private const val ACTION_WRITE = "write"
        const val MODE_FIELD = "system_settings_watch_mode"

        fun read(): ModeRequestDto = ModeRequestDto(
            action = ACTION_READ,
            fields = listOf(MODE_FIELD)
        )

        /**
         * Names the field in both fields and data, mapping it to modeId.
         */
        fun write(modeId: String): ModeRequestDto = ModeRequestDto(
            action = ACTION_WRITE,
            fields = listOf(MODE_FIELD),
            data = mapOf(MODE_FIELD to modeId)
        )
    }
}
