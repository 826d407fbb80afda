package com.qualcomm.qti.iotcontrollersdk.allplay.listeners;

/**
 * Listener for notification of state changes in Equalizer resource
 */
public interface EqualizerListener {
    /**
     * Both callbacks are abstract and report only success, with no equalizer attributes.
     */
    void OnGetEqualizerCompleted(boolean isSuccess);

    void OnEqualizerCompleted(boolean isSuccess);
}
