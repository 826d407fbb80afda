/*
 * Topic-and-action message; fields defaults to MY_DAY_FIELD alone and data to an empty map.
 */
package com.galtaren.data.thv3.calvemex.thv3comm

data class MyDayCommObject (
    val topic: String,
    val action: String,
    val fields: List<String> = listOf(MY_DAY_FIELD),
    val data: Map<String, Any> = emptyMap()
) {
    companion object {
        const val MY_DAY_FIELD = "system_myday_tiles_order"
    }
}
