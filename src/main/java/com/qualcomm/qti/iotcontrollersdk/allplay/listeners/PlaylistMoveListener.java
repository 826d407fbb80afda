/*
 * Callback contract for the PlaylistMove command, receiving the move output attributes and a
 * success flag.
 */
package com.qualcomm.qti.iotcontrollersdk.allplay.listeners;

import com.qualcomm.qti.iotcontrollersdk.allplay.resource.attributes.PlaylistMoveOutAttr;

/**
 * Listener for PlaylistMove command
 */
public interface PlaylistMoveListener {
    void OnPlaylistMoveOutCompleted(PlaylistMoveOutAttr playlistMoveOutAttr, boolean isSuccess);
}
