/*
 * Callback contract for the PlaylistGetHistory command, receiving the history output attributes
 * along with a flag for success.
 */
package com.qualcomm.qti.iotcontrollersdk.allplay.listeners;

import com.qualcomm.qti.iotcontrollersdk.allplay.resource.attributes.PlaylistGetHistoryOutAttr;

/**
 * Listener for PlaylistGetHistory command
 */
public interface PlaylistGetHistoryListener {
    void OnPlaylistGetHistoryOutCompleted(PlaylistGetHistoryOutAttr playlistGetHistoryOutAttr, boolean isSuccess);
}
