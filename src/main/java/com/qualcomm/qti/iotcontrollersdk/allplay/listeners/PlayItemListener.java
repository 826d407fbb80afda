package com.qualcomm.qti.iotcontrollersdk.allplay.listeners;

/**
 * Listener for playItem command
 */
public interface PlayItemListener {
    /**
     * playItem reports only success; no output attributes are passed back.
     */
    void OnPlayItemInCompleted(boolean isSuccess);
}
