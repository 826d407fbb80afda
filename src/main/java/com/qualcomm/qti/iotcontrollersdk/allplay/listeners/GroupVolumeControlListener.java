package com.qualcomm.qti.iotcontrollersdk.allplay.listeners;

import com.qualcomm.qti.iotcontrollersdk.allplay.resource.attributes.VolumeControlAttr;

/**
 * Listener for notification of state changes in GroupVolumeControl resource
 */
public interface GroupVolumeControlListener {
    /**
     * VolumeControlListener declares the same default, so a class implementing both must override
     * this.
     */
    default void OnVolumeControlCompleted(boolean isSuccess) {
    }

    void OnGetGroupVolumeControlCompleted(VolumeControlAttr volumeControlAttr, boolean isSuccess);
}
