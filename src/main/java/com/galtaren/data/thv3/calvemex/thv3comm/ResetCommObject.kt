/*
 * Carries a topic and action, with fields defaulting to RESET_FIELD alone and data empty.
 */
package com.galtaren.data.thv3.calvemex.thv3comm

data class ResetCommObject(
    val topic: String,
    val action: String,
    val fields: List<String> = listOf(RESET_FIELD),
    val data: Map<String, Any> = mapOf(),
) {
    companion object {
        const val RESET_FIELD = "system_settings_system_reset"
    }
}
