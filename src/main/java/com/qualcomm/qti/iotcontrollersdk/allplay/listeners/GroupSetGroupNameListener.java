package com.qualcomm.qti.iotcontrollersdk.allplay.listeners;

/**
 * Listener for SetGroupName command
 */
public interface GroupSetGroupNameListener {
    /**
     * SetGroupName reports only success; no output attributes are passed back.
     */
    void OnGroupSetGroupNameInCompleted(boolean isSuccess);
}
