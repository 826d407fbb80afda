package com.qualcomm.qti.iotcontrollersdk.constants;

/**
 * Enum class used to define different audio effect.
 */
public enum EffectType {
    /**
     * name() and valueOf() use AudioEffects exactly as spelled, unlike the others.
     */
    DOLBY,
    DTS,
    TRUMPET,
    AudioEffects,
    REVERB,
    TRUMPET_PRESET
}
