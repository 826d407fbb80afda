/*
 * Holds topic, action and field names, with data empty by default.
 */
package com.galtaren.data.thv3.calvemex.thv3comm

data class EnvironmentChangeCommObject(
    val topic: String,
    val action: String,
    val fields: List<String>,
    val data: Map<String, Any> = emptyMap(),
)
