/*
 * Closed hierarchy of noise-control modes, grouped into a transparency family and an ANC family,
 * plus a standalone normal mode.
 */
package com.galtaren.epv3Data.model

sealed interface Epv3NoiseControl {
    sealed interface Transparency : Epv3NoiseControl {
        data object Adaptive : Transparency
        data object AmbientListening : Transparency
        data object VoiceListening : Transparency
    }
    sealed interface ANC : Epv3NoiseControl {
        data object Medium : ANC
        data object High : ANC
    }

    /**
     * Belongs to neither family.
     */
    data object Normal : Epv3NoiseControl
}
