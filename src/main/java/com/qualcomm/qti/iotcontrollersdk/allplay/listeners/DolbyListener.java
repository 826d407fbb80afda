package com.qualcomm.qti.iotcontrollersdk.allplay.listeners;

import com.qualcomm.qti.iotcontrollersdk.allplay.resource.attributes.DolbyAttr;

/**
 * Listener for notification of state changes in Dolby resource
 */
public interface DolbyListener {
    /**
     * Empty default, so implementers need only override OnGetDolbyCompleted; this result is
     * otherwise dropped.
     */
    default void OnDolbyCompleted(boolean isSuccess) {
    }

    ;

    void OnGetDolbyCompleted(DolbyAttr dolbyAttr, boolean isSuccess);
}
