package com.qualcomm.qti.iotcontrollersdk.allplay.listeners;

/**
 * Listener for Pause command
 */
public interface PauseListener {
    /**
     * Pause reports only success; no output attributes are passed back.
     */
    void OnPostPauseCompleted(boolean isSuccess);
}
