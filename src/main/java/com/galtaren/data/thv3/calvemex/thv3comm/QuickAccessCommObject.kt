/*
 * Carries a topic and action, with fields defaulting to QUICK_ACCESS_FIELD alone and data empty.
 */
package com.galtaren.data.thv3.calvemex.thv3comm

data class QuickAccessCommObject(
    val topic: String,
    val action: String,
    val fields: List<String> = listOf(QUICK_ACCESS_FIELD),
    val data: Map<String, Any> = mapOf(),
) {
    companion object {
        const val QUICK_ACCESS_FIELD = "system_settings_quick_access"
    }
}
