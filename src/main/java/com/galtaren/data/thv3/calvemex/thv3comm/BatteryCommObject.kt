/*
 * Holds a topic and action whose field list defaults to the battery level key alone.
 */
package com.galtaren.data.thv3.calvemex.thv3comm

data class BatteryCommObject(
    val topic: String,
    val action: String,
    val fields: List<String> = listOf(BATTERY_FIELD),
    val data: Map<String, Any> = emptyMap(),
) {
    companion object {
        const val BATTERY_FIELD = "battery_level"
    }
}
