/*
 * Topic-and-action message; fields defaults to FIELD_NAME_CODE, and data maps keys to nullable
 * strings.
 */
package com.galtaren.data.thv3.calvemex.thv3comm

data class NotificationNewUpdateObject (
    val topic: String,
    val action: String,
    val fields: List<String> = listOf(FIELD_NAME_CODE),
    val data: Map<String, String?> = emptyMap()
) {
    companion object {
        const val FIELD_NAME_CODE = "code"
        /**
         * Declared here but not included in the default fields list.
         */
        const val FIELD_NAME_NEW_COMPONENT_VERSION = "newComponentVersion"
    }
}
