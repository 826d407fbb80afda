package com.qualcomm.qti.iotcontrollersdk.allplay.listeners;

/**
 * Listener for playIndex command
 */
public interface PlayIndexListener {
    /**
     * playIndex reports only success; no output attributes are passed back.
     */
    void OnPlayIndexInCompleted(boolean isSuccess);
}
