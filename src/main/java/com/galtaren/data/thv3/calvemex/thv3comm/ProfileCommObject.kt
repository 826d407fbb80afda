/*
 * Carries a topic, action and fields, all required, with data defaulting to empty.
 */
package com.galtaren.data.thv3.calvemex.thv3comm

data class ProfileCommObject (
    val topic: String,
    val action: String,
    val fields: List<String>,
    val data: Map<String, Any> = mapOf()
 )
