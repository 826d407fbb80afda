package com.qualcomm.qti.iotcontrollersdk.allplay.listeners;

/**
 * Listener for group volume sync command
 */
public interface GroupVolumeSyncListener {
    /**
     * Group volume sync reports only success; no output attributes come back.
     */
    void OnGroupVolumeSyncInCompleted(boolean isSuccess);
}
