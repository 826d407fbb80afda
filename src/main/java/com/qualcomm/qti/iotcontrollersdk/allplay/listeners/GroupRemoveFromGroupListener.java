package com.qualcomm.qti.iotcontrollersdk.allplay.listeners;

/**
 * Listener for RemoveFromGroup group command
 */
public interface GroupRemoveFromGroupListener {
    /**
     * RemoveFromGroup reports only success; no output attributes are passed back.
     */
    void OnGroupRemoveFromGroupInCompleted(boolean isSuccess);
}
