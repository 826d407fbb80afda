/*
 * Gson subscription payload whose topic defaults to the gradient-changed TOPIC constant, so it
 * needs no arguments.
 */
package com.galtaren.data.thv3.calvemex.thv3comm.gradient

import com.google.gson.annotations.SerializedName

data class Thv3ObserveGradientChangedCommObject(
    @SerializedName("topic")
    val topic: String = TOPIC
) {
    companion object {
        const val TOPIC = "gradient_changed"
    }
}
