package com.qualcomm.qti.iotcontrollersdk.allplay.listeners;

/**
 * Listener for Groups RemoveDevices command
 */
public interface RemoveDevicesListener {
    /**
     * RemoveDevices reports only success; no output attributes are passed back.
     */
    void OnRemoveDevicesInCompleted(boolean isSuccess);
}
