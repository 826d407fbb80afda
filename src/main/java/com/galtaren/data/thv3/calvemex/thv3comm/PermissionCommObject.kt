/*
 * Carries a topic and action, with fields defaulting to PERMISSION_FIELD alone and data empty.
 */
package com.galtaren.data.thv3.calvemex.thv3comm

data class PermissionCommObject(
    val topic: String,
    val action: String,
    val fields: List<String> = listOf(PERMISSION_FIELD),
    val data: Map<String, Any> = mapOf(),
    ) {
    companion object {
        const val PERMISSION_FIELD = "system_share_services"
    }
}
