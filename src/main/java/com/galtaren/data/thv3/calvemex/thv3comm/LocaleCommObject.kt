/*
 * Topic-and-action message; fields defaults to only LANGUAGE_FIELD, and data to an empty map when
 * omitted.
 */
package com.galtaren.data.thv3.calvemex.thv3comm

data class LocaleCommObject (
    val topic: String,
    val action: String,
    val fields: List<String> = listOf(LANGUAGE_FIELD),
    val data: Map<String, Any> = emptyMap()
) {
    companion object {
        const val LANGUAGE_FIELD = "system_settings_language"
    }
}
