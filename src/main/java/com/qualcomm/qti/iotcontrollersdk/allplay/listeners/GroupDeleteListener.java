package com.qualcomm.qti.iotcontrollersdk.allplay.listeners;

/**
 * Listener for DeleteGroup command
 */
public interface GroupDeleteListener {
    /**
     * DeleteGroup reports only success; no output attributes are passed back.
     */
    void OnGroupDeleteInCompleted(boolean isSuccess);
}
