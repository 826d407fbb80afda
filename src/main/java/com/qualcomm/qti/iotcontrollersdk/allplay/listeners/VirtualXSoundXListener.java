package com.qualcomm.qti.iotcontrollersdk.allplay.listeners;

import com.qualcomm.qti.iotcontrollersdk.allplay.resource.attributes.VirtualXSoundXAttr;

/**
 * Listener for notification of state changes in VirtualXSoundX resource
 */
public interface VirtualXSoundXListener {
    /**
     * Empty default, so implementers need only override OnGetVirtualXSoundXCompleted.
     */
    default void OnVirtualXSoundXCompleted(boolean isSuccess) {
    }

    ;

    void OnGetVirtualXSoundXCompleted(VirtualXSoundXAttr virtualXSoundXAttr, boolean isSuccess);
}
