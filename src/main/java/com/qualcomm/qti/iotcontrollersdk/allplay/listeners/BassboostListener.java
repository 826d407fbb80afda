package com.qualcomm.qti.iotcontrollersdk.allplay.listeners;

/**
 * Listener for notification of state changes in Bassboost resource
 */
public interface BassboostListener {
    /**
     * Both callbacks are abstract and carry no attribute object, only the success flag.
     */
    void OnGetBassboostCompleted(boolean isSuccess);

    void OnBassboostCompleted(boolean isSuccess);
}
