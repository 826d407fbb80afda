package com.qualcomm.qti.iotcontrollersdk.allplay.listeners;

import com.qualcomm.qti.iotcontrollersdk.allplay.resource.attributes.CapabilitiesAttr;

/**
 * Listener for notification of state changes in Capabilities resource
 */
public interface CapabilitiesListener {
    /**
     * Delivers the capabilities attribute object, with whether the query succeeded.
     */
    void OnGetCapabilitiesCompleted(CapabilitiesAttr _capAttr, boolean isSuccess);
}
