package com.qualcomm.qti.iotcontrollersdk.allplay.listeners;

/**
 * Listener for SetPosition command
 */
public interface SetPositionListener {
    /**
     * SetPosition reports only success; no output attributes are passed back.
     */
    void OnSetPositionInCompleted(boolean isSuccess);
}
