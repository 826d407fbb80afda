/*
 * Describes one saved watchface entry in a device backup, where configuration maps keys to
 * nullable integers and may be absent.
 */
package com.galtaren.data.thv3.backup.net.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The property configModelVersion reads the JSON key configurationVersion, so the annotation must
 * stay when the property is renamed.
 */
@Keep
data class Thv3BackupMyWatchfaceConfigurationDto(
    @SerializedName("configuration") val configuration: Map<String, Int?>? = null,
    @SerializedName("watchfaceId") val watchfaceId: Int,
    @SerializedName("watchfaceName") val watchfaceName: String,
    @SerializedName("watchfaceKey") val watchfaceKey: String,
    @SerializedName("modifiedDate") val modifiedDate: Long,
    @SerializedName("configurationVersion") val configModelVersion: String,
)
