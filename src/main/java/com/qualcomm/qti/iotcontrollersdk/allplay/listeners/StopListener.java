package com.qualcomm.qti.iotcontrollersdk.allplay.listeners;

/**
 * Listener for Stop command
 */
public interface StopListener {
    /**
     * Stop reports only success; no output attributes are passed back.
     */
    void OnPostStopCompleted(boolean isSuccess);
}
