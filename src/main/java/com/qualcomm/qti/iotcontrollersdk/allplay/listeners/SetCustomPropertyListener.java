/*
 * Callback contract that reports only whether the custom property command succeeded.
 */
package com.qualcomm.qti.iotcontrollersdk.allplay.listeners;

public interface SetCustomPropertyListener {
    void OnSetCustomPropertyInCompleted(boolean isSuccess);
}
