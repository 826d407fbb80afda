package com.galtaren.data.thv3.calvemex.thv3comm.mywatchfaces

import zd.c_2

data class Thv3SelectMyWatchfaceCommObject(
    @c_2("data")
    val data: Data
) {
    /**
     * Declared in the body, so equals, hashCode and copy ignore it. This literal must stay equal
     * to TOPIC.
     */
    @c_2("topic")
    val topic: String = "select_wf"

    data class Data(
        @c_2("id")
        val id: String,
        @c_2("version")
        val version: Int,
        @c_2("config")
        val config: Map<String, Int>?
    )

    companion object {
        const val TOPIC = "select_wf"
    }
}
