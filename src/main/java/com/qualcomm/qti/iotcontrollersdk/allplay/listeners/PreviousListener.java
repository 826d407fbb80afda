package com.qualcomm.qti.iotcontrollersdk.allplay.listeners;

/**
 * Listener for Previous command
 */
public interface PreviousListener {
    /**
     * Previous reports only success; no output attributes are passed back.
     */
    void OnPostPreviousCompleted(boolean isSuccess);
}
