package com.qualcomm.qti.iotcontrollersdk.allplay.listeners;

import com.qualcomm.qti.iotcontrollersdk.allplay.resource.attributes.EffectsTrumpetAttr;

/**
 * Listener for notification of state changes in EffectsTrumpet resource
 */
public interface EffectsTrumpetListener {
    /**
     * The only abstract method here; OnEffectsTrumpetCompleted below defaults to doing nothing.
     */
    void OnGetEffectsTrumpetCompleted(EffectsTrumpetAttr effectsTrumpetAttr, boolean isSuccess);

    default void OnEffectsTrumpetCompleted(boolean isSuccess) {

    }
}
