package com.qualcomm.qti.iotcontrollersdk.allplay.listeners;

/**
 * Listener for notification of state changes in PresetReverb resource
 */
public interface PresetReverbListener {
    /**
     * Both callbacks are abstract and report only success, with no reverb attributes.
     */
    void OnGetPresetReverbCompleted(boolean isSuccess);

    void OnPresetReverbCompleted(boolean isSuccess);
}
