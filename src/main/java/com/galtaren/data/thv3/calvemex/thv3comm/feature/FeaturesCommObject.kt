/*
 * Gson-mapped payload with a nullable list of feature id strings, plus a Feature enum that pairs
 * each known feature with its id string.
 */
package com.galtaren.data.thv3.calvemex.thv3comm.feature

import com.google.gson.annotations.SerializedName

data class FeaturesCommObject(
    @SerializedName("features")
    val features: List<String>? = null
) {

    enum class Feature(val id: String) {
        MY_MODE("mymode"),
        WATCHFACE_CONFIGURATOR("wf_configurator_1.0.0"),
    }

}
