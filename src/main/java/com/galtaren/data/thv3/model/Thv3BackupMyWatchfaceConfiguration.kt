/*
 * Holds one saved watch face setup for a backup: its identifiers, modification time and named
 * configuration values.
 */
package com.galtaren.data.thv3.model

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Gson reads configModelVersion from the key configurationVersion. For "2.5.1",
 * getWatchfaceVersion returns 5; it throws if there is no second part or that part is not an
 * integer.
 */
@Keep
data class Thv3BackupMyWatchfaceConfiguration(

    @SerializedName("configuration")
    val configuration: Map<String,Int?>? = null,

    @SerializedName("watchfaceId")
    val watchfaceId: Int,

    @SerializedName("watchfaceName")
    val watchfaceName: String,

    @SerializedName("watchfaceKey")
    val watchfaceKey: String,

    @SerializedName("modifiedDate")
    val modifiedDate: Long,

    @SerializedName("configurationVersion")
    val configModelVersion: String
): Serializable{

    // the version is the second dot-separated part of the configuration version
    fun getWatchfaceVersion(): Int = configModelVersion.split(".")[1].toInt()
}
