package com.galtaren.data.thv3.model

import androidx.annotation.Keep
import java.io.Serializable
import zd.c_2

/**
 * Only configuration may be absent. getWatchfaceVersion throws unless configModelVersion has an
 * integer second part: "2.5" gives 5, "2" fails.
 */
@Keep
data class Thv3BackupMyWatchfaceConfiguration(

    @c_2("configuration")
    val configuration: Map<String,Int?>? = null,

    @c_2("watchfaceId")
    val watchfaceId: Int,

    @c_2("watchfaceName")
    val watchfaceName: String,

    @c_2("watchfaceKey")
    val watchfaceKey: String,

    @c_2("modifiedDate")
    val modifiedDate: Long,

    @c_2("configurationVersion")
    val configModelVersion: String
): Serializable{

    // the version is the second dot-separated part of the configuration version
    fun getWatchfaceVersion(): Int = configModelVersion.split(".")[1].toInt()
}
