package com.qualcomm.qti.iotcontrollersdk.allplay.listeners;

/**
 * Listener for Play command
 */
public interface PlayListener {
    /**
     * Play reports only success; no output attributes are passed back.
     */
    void OnPostPlayCompleted(boolean isSuccess);
}
