package com.qualcomm.qti.iotcontrollersdk.allplay.listeners;

/**
 * Listener for Next command
 */
public interface NextListener {
    /**
     * Next reports only success; no output attributes are passed back.
     */
    void OnPostNextCompleted(boolean isSuccess);
}
