package com.qualcomm.qti.iotcontrollersdk.allplay.listeners;

import com.qualcomm.qti.iotcontrollersdk.allplay.resource.attributes.PlaylistAttr;

/**
 * Listener for notification of state changes in Playlist resource
 */
public interface PlaylistListener {
    /**
     * Empty default, so implementers need only override OnGetPlaylistCompleted.
     */
    default void OnPlaylistCompleted(boolean isSuccess) {
    }

    ;

    void OnGetPlaylistCompleted(PlaylistAttr playlistAttr, boolean isSuccess);
}
