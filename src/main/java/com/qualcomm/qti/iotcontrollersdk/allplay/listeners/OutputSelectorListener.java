package com.qualcomm.qti.iotcontrollersdk.allplay.listeners;

import com.qualcomm.qti.iotcontrollersdk.allplay.resource.attributes.OutputSelectorAttr;

/**
 * Listener for notification of state changes in OutputSelector resource
 */
public interface OutputSelectorListener {
    /**
     * Empty default, so implementers need only override OnGetOutputSelectorCompleted.
     */
    default void OnOutputSelectorCompleted(boolean isSuccess) {
    }

    ;

    void OnGetOutputSelectorCompleted(OutputSelectorAttr outputSelectorAttr, boolean isSuccess);
}
