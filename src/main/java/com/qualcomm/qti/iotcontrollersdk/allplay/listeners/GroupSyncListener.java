package com.qualcomm.qti.iotcontrollersdk.allplay.listeners;

/**
 * Listener for SyncState group command
 */
public interface GroupSyncListener {
    /**
     * SyncState reports only success; no output attributes are passed back.
     */
    void OnGroupSyncInCompleted(boolean isSuccess);
}
