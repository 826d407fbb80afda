/*
 * Process-wide map from serial number to shared speaker state.
 */
package app.fendatro.ui

object SpeakerStateCache {
    val states: MutableMap<String, SpeakerSharedViewModel> = mutableMapOf()
}
