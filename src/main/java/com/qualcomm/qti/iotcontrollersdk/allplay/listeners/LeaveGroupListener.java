package com.qualcomm.qti.iotcontrollersdk.allplay.listeners;

/**
 * Listener for LeaveGroup command
 */
public interface LeaveGroupListener {
    /**
     * LeaveGroup reports only success; no output attributes are passed back.
     */
    void OnPostLeaveGroupCompleted(boolean isSuccess);
}
