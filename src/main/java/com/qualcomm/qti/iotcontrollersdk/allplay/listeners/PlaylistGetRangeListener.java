/*
 * Callback contract for the PlaylistGetRange command, receiving the range output attributes along
 * with a success flag.
 */
package com.qualcomm.qti.iotcontrollersdk.allplay.listeners;

import com.qualcomm.qti.iotcontrollersdk.allplay.resource.attributes.PlaylistGetRangeOutAttr;

/**
 * Listener for PlaylistGetRange command
 */
public interface PlaylistGetRangeListener {
    void OnPlaylistGetRangeOutCompleted(PlaylistGetRangeOutAttr playlistGetRangeOutAttr, boolean isSuccess);
}
