/*
 * Topic-and-action message; fields defaults to GRADIENT_FIELD alone and data to an empty map.
 */
package com.galtaren.data.thv3.calvemex.thv3comm

data class GradientCommObject (
    val topic: String,
    val action: String,
    val fields: List<String> = listOf(GRADIENT_FIELD),
    val data: Map<String, Any> = emptyMap()
) {
    companion object {
        const val GRADIENT_FIELD = "system_user_gradient"
    }
}
