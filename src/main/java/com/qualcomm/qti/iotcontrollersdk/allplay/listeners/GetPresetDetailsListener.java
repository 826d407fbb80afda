/*
 * Callback contract that delivers equalizer property attributes together with a success flag.
 */
package com.qualcomm.qti.iotcontrollersdk.allplay.listeners;

import com.qualcomm.qti.iotcontrollersdk.allplay.resource.attributes.EqualizerPropertyAttr;

public interface GetPresetDetailsListener {
    /**
     * Receives the equalizer attributes and the outcome.
     */
    void OnEqualizerPropertyCompleted(EqualizerPropertyAttr equalizerProperty, boolean isSuccess);
}
