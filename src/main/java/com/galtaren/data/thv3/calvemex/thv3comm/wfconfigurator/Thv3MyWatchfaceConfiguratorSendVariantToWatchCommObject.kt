/*
 * Gson-mapped message sending a watch face id and version with a list of integer config maps; the
 * topic comes from the companion TOPIC constant.
 */
package com.galtaren.data.thv3.calvemex.thv3comm.wfconfigurator

import com.google.gson.annotations.SerializedName

data class Thv3MyWatchfaceConfiguratorSendVariantToWatchCommObject(
    @SerializedName("data")
    val data: Data
) {
    @SerializedName("topic")
    val topic: String = TOPIC

    /**
     * selectWatchface defaults to true when a caller leaves it out.
     */
    data class Data(
        @SerializedName("id")
        val id: String,
        @SerializedName("selectWatchface")
        val selectWatchface: Boolean = true,
        @SerializedName("version")
        val version: Int,
        @SerializedName("configs")
        val configs: List<Map<String, Int>>
    )

    companion object {
        const val TOPIC = "wf_configurator_send_list"
    }
}
