package com.qualcomm.qti.iotcontrollersdk.allplay.listeners;

import com.qualcomm.qti.iotcontrollersdk.allplay.resource.attributes.InputSelectorAttr;

/**
 * Listener for notification of state changes in InputSelector resource
 */
public interface InputSelectorListener {
    /**
     * Empty default, so implementers need only override OnGetInputSelectorCompleted.
     */
    default void OnInputSelectorCompleted(boolean isSuccess) {
    }

    ;

    void OnGetInputSelectorCompleted(InputSelectorAttr inputSelectorAttr, boolean isSuccess);
}
