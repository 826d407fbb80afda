/*
 * Callback contract for the PlaylistDelete command, receiving the delete output attributes along
 * with a success flag.
 */
package com.qualcomm.qti.iotcontrollersdk.allplay.listeners;

import com.qualcomm.qti.iotcontrollersdk.allplay.resource.attributes.PlaylistDeleteOutAttr;

/**
 * Listener for PlaylistDelete command
 */
public interface PlaylistDeleteListener {
    void OnPlaylistDeleteOutCompleted(PlaylistDeleteOutAttr playlistDeleteOutAttr, boolean isSuccess);
}
