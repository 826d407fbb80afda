/*
 * Groups topic, action, fields and data; fields default to the timezone-changed and time-set keys,
 * in that order.
 */
package com.galtaren.data.thv3.calvemex.thv3comm

data class TimezoneCommObject(
    val topic: String,
    val action: String,
    val fields: List<String> = listOf(
        TIMEZONE_CHANGED_FIELD,
        TIME_SET_FIELD
    ),
    val data: Map<String, Any> = mapOf()
){
    companion object{
        const val TIMEZONE_CHANGED_FIELD = "field_timezone_changed"
        const val TIME_SET_FIELD = "system_time_set"
    }
}
