/*
 * Converts between AncValue and Epv3NoiseControl with one exhaustive when per direction. Each of
 * the six values maps to exactly one value on the other side, so toNoiseControl(toAncValue(x))
 * gives x back.
 */
package mapper

import com.galtaren.epv3Data.model.Epv3NoiseControl
import com.lv.bt.enums.value.AncValue

/**
 * Maps the earphones' ANC setting values to the app's noise control modes and back, one to one.
 */
class Epv3NoiseControlMapper {

    /**
     * ANC_ADAPTIVE becomes Transparency.Adaptive, not an ANC mode; toAncValue maps it back the
     * same way.
     */
    fun toNoiseControl(ancValue: AncValue): Epv3NoiseControl = when (ancValue) {
        AncValue.OFF -> Epv3NoiseControl.Normal
        AncValue.ANC_MEDIUM -> Epv3NoiseControl.ANC.Medium
        AncValue.ANC_HIGH -> Epv3NoiseControl.ANC.High
        AncValue.AMBIENT_VOICE_LISTENING -> Epv3NoiseControl.Transparency.VoiceListening
        AncValue.AMBIENT_AMBIENT_LISTENING -> Epv3NoiseControl.Transparency.AmbientListening
        AncValue.ANC_ADAPTIVE -> Epv3NoiseControl.Transparency.Adaptive
    }

    fun toAncValue(noiseControl: Epv3NoiseControl): AncValue = when (noiseControl) {
        Epv3NoiseControl.Normal -> AncValue.OFF
        Epv3NoiseControl.ANC.Medium -> AncValue.ANC_MEDIUM
        Epv3NoiseControl.ANC.High -> AncValue.ANC_HIGH
        Epv3NoiseControl.Transparency.VoiceListening -> AncValue.AMBIENT_VOICE_LISTENING
        Epv3NoiseControl.Transparency.AmbientListening -> AncValue.AMBIENT_AMBIENT_LISTENING
        Epv3NoiseControl.Transparency.Adaptive -> AncValue.ANC_ADAPTIVE
    }
}
