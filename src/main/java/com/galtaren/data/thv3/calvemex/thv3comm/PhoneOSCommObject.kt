/*
 * Carries a topic and action, with fields defaulting to PAIRING_OS_FIELD alone and data empty.
 */
package com.galtaren.data.thv3.calvemex.thv3comm

data class PhoneOSCommObject(
    val topic: String,
    val action: String,
    val fields: List<String> = listOf(PAIRING_OS_FIELD),
    val data: Map<String, Any> = mapOf(),
) {
    companion object {
        const val PAIRING_OS_FIELD = "system_pairing_os"

        /**
         * These two are the only values PhoneOSHelper returns.
         */
        const val IDENTIFIER_ANDROID = "Android"
        const val IDENTIFIER_HARMONY = "Harmony"
    }
}
