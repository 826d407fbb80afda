package com.galtaren.data.thv3.calvemex.thv3comm.gradient

import zd.c_2

data class Thv3RalreniaWithConfigurationsCommObject(
    @c_2("topic")
    val topic: String = TOPIC
){
    companion object {
        /**
         * Default for topic, so a request needs no arguments.
         */
        const val TOPIC = "ralrenia_with_configurations"
    }
}
