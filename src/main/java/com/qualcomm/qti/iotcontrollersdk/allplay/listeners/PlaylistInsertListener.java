/*
 * Callback contract for the PlaylistInsert command, receiving the insert output attributes along
 * with a success flag.
 */
package com.qualcomm.qti.iotcontrollersdk.allplay.listeners;

import com.qualcomm.qti.iotcontrollersdk.allplay.resource.attributes.PlaylistInsertOutAttr;

/**
 * Listener for PlaylistInsert command
 */
public interface PlaylistInsertListener {
    void OnPlaylistInsertOutCompleted(PlaylistInsertOutAttr playlistInsertOutAttr, boolean isSuccess);
}
