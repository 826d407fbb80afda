package com.qualcomm.qti.iotcontrollersdk.allplay.listeners;

import com.qualcomm.qti.iotcontrollersdk.allplay.resource.attributes.MediaPlayerAttr;

/**
 * Listener for notification of state changes in MediaPlayer resource
 */
public interface MediaPlayerListener {
    /**
     * Empty default, so implementers need only override OnGetMediaPlayerCompleted.
     */
    default void OnMediaPlayerCompleted(boolean isSuccess) {
    }

    ;

    void OnGetMediaPlayerCompleted(MediaPlayerAttr mediaPlayerAttr, boolean isSuccess);
}
