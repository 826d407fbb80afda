package com.qualcomm.qti.iotcontrollersdk.allplay.listeners;

/**
 * Listener for adjustVolume command
 */
public interface AdjustVolumeListener {
    /**
     * adjustVolume reports only success; no output attributes are passed back.
     */
    void OnAdjustVolumeInCompleted(boolean isSuccess);
}
