package com.galtaren.data.thv3.calvemex.thv3comm.wfconfigurator

import zd.c_2

data class Thv3MyWatchfaceConfiguratorSendVariantToWatchCommObject(
    @c_2("data")
    val data: Data
) {
    /**
     * Declared in the body, so equals and copy ignore it. Every instance carries TOPIC.
     */
    @c_2("topic")
    val topic: String = TOPIC

    /**
     * selectWatchface is true unless a caller passes false.
     */
    data class Data(
        @c_2("id")
        val id: String,
        @c_2("selectWatchface")
        val selectWatchface: Boolean = true,
        @c_2("version")
        val version: Int,
        @c_2("configs")
        val configs: List<Map<String, Int>>
    )

    companion object {
        const val TOPIC = "wf_configurator_send_list"
    }
}
