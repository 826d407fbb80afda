package com.qualcomm.qti.iotcontrollersdk.allplay.listeners;

/**
 * Listener for AddToGroup group command
 */
public interface GroupAddToGroupListener {
    /**
     * AddToGroup reports only success; no output attributes are passed back.
     */
    void OnGroupAddToGroupInCompleted(boolean isSuccess);
}
