/*
 * Gson-mapped message selecting a watch face by id and version, with optional integer config
 * values.
 */
package com.galtaren.data.thv3.calvemex.thv3comm.mywatchfaces

import com.google.gson.annotations.SerializedName

data class Thv3SelectMyWatchfaceCommObject(
    @SerializedName("data")
    val data: Data
) {
    /**
     * Declared in the body rather than the constructor, so it is left out of equals, hashCode,
     * copy and toString.
     */
    @SerializedName("topic")
    val topic: String = "select_wf"

    data class Data(
        @SerializedName("id")
        val id: String,
        @SerializedName("version")
        val version: Int,
        @SerializedName("config")
        val config: Map<String, Int>?
    )

    companion object {
        const val TOPIC = "select_wf"
    }
}
