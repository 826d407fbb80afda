/*
 * A Gson-mapped settings message holding a topic, an action, a list of field names and a
 * Thv3SystemSettingsDataEntity payload. Every property defaults to null.
 */
package com.galtaren.data.thv3.calvemex.calvemex.entity.system_settings

import com.google.gson.annotations.SerializedName

data class Thv3SystemSettingsEntity(
    @SerializedName("topic")
    val topic: String? = null,
    @SerializedName("action")
    val action: String? = null,
    @SerializedName("fields")
    val fields: List<String>? = null,
    @SerializedName("data")
    val data: Thv3SystemSettingsDataEntity? = null,
    )
