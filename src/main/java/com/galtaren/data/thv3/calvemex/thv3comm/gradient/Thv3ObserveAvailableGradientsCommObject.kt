/*
 * Gson request asking for the gradients of the current watchface; topic defaults to the TOPIC
 * constant, so it needs no arguments.
 */
package com.galtaren.data.thv3.calvemex.thv3comm.gradient

import com.google.gson.annotations.SerializedName

data class Thv3ObserveAvailableGradientsCommObject(
    @SerializedName("topic")
    val topic: String = TOPIC
) {
    companion object {
        const val TOPIC = "gradients_for_current_watchface"
    }
}
