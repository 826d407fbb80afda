/*
 * Topic-and-action message; fields defaults to SECURITY_FIELD only, and data to an empty map when
 * omitted.
 */
package com.galtaren.data.thv3.calvemex.thv3comm

data class PasscodeCommObject (
    val topic: String,
    val action: String,
    val fields: List<String> = listOf(SECURITY_FIELD),
    val data: Map<String, Any> = emptyMap()
) {
    companion object {
        const val SECURITY_FIELD = "system_settings_security_screen_lock"
    }
}
