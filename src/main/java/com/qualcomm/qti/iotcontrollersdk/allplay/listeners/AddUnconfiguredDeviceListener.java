/*
 * Callback contract for the addUnconfiguredDevice command. Its one method receives the command's
 * output attributes and whether the call succeeded.
 */
package com.qualcomm.qti.iotcontrollersdk.allplay.listeners;

import com.qualcomm.qti.iotcontrollersdk.allplay.resource.attributes.AddUnconfiguredDeviceOutAttr;

/**
 * Listener for addUnconfiguredDevice command
 */
public interface AddUnconfiguredDeviceListener {
    void OnAddUnconfiguredDeviceOutCompleted(AddUnconfiguredDeviceOutAttr addUnconfiguredDeviceOutAttr, boolean isSuccess);
}
