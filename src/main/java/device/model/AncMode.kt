/*
 * Six fixed modes; OFF is declared first, so its ordinal is 0.
 */
package device.model

enum class AncMode {
    OFF, ANC_MEDIUM, ANC_HIGH, AMBIENT_VOICE_LISTENING, AMBIENT_AMBIENT_LISTENING, ADAPTIVE
}
