/*
 * Gson payload whose topic defaults to the TOPIC constant for a watchface change that comes with
 * configuration; it needs no arguments.
 */
package com.galtaren.data.thv3.calvemex.thv3comm.gradient

import com.google.gson.annotations.SerializedName

data class Thv3WatchfaceChangedWithConfigurationCommObject(
    @SerializedName("topic")
    val topic: String = TOPIC
) {
    companion object {
        const val TOPIC = "watchface_changed_with_configuration"
    }
}
