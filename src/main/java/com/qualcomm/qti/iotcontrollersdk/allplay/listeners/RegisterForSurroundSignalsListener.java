/*
 * Callback contract for RegisterForSurroundSignals that reports only whether the command
 * succeeded.
 */
package com.qualcomm.qti.iotcontrollersdk.allplay.listeners;

/**
 * Listener for RegisterForSurroundSignals command
 */
public interface RegisterForSurroundSignalsListener {
    void OnPostRegisterForSurroundSignalsCompleted(boolean isSuccess);
}
