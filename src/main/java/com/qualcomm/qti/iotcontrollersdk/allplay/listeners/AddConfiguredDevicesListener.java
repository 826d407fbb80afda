/*
 * Callback contract for the addConfiguredDevices command. Its one method receives the command's
 * output attributes and a success flag.
 */
package com.qualcomm.qti.iotcontrollersdk.allplay.listeners;

import com.qualcomm.qti.iotcontrollersdk.allplay.resource.attributes.AddConfiguredDevicesOutAttr;

/**
 * Listener for addConfiguredDevices command
 */
public interface AddConfiguredDevicesListener {
    void OnAddConfiguredDevicesOutCompleted(AddConfiguredDevicesOutAttr addConfiguredDevicesOutAttr, boolean isSuccess);
}
