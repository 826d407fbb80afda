package com.galtaren.data.thv3.backup.net.model

import androidx.annotation.Keep
import serialization.JsonKey

/**
 * Only configuration may be absent. The other fields are required, and configModelVersion uses key
 * "configurationVersion".
 */
@Keep
data class Thv3BackupMyWatchfaceConfigurationDto(
    @JsonKey("configuration") val configuration: Map<String, Int>? = null,
    @JsonKey("watchfaceId") val watchfaceId: Int,
    @JsonKey("watchfaceName") val watchfaceName: String,
    @JsonKey("watchfaceKey") val watchfaceKey: String,
    @JsonKey("modifiedDate") val modifiedDate: Long,
    @JsonKey("configurationVersion") val configModelVersion: String,
)
