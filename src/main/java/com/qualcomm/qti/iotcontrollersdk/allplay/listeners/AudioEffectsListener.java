package com.qualcomm.qti.iotcontrollersdk.allplay.listeners;

import com.qualcomm.qti.iotcontrollersdk.allplay.resource.attributes.AudioEffectsAttr;

/**
 * Listener for notification of state changes in AudioEffects resource
 */
public interface AudioEffectsListener {
    /**
     * Delivers AudioEffects state as AudioEffectsAttr, with whether the get succeeded.
     */
    void OnGetAudioEffectsCompleted(AudioEffectsAttr audioEffectsAttr, boolean isSuccess);
}
