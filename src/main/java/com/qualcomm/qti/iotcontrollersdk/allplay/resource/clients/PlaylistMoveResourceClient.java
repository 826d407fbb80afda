/*
 * Client for the playlist move command at one host. Construct registers its URI under the playlist
 * path with the baseline interface, and the flags allow POST but not GET or observation.
 */
package com.qualcomm.qti.iotcontrollersdk.allplay.resource.clients;

import com.qualcomm.qti.iotcontrollersdk.controller.IoTBaseResourceClient;

import java.util.ArrayList;
import java.util.List;

import org.iotivity.base.OcException;
import org.iotivity.base.OcResource;

public class PlaylistMoveResourceClient extends IoTBaseResourceClient {

    private PlaylistMoveResourceClient() {}

    public PlaylistMoveResourceClient(String host) throws OcException {
        super(host);
        // Executes after super(host); an OcException aborts construction and propagates.
        construct();
    }

    public OcResource construct() throws OcException {
        List<String> ifaces = new ArrayList<>();
        ifaces.add("oic.if.baseline");
        List<String> types = new ArrayList<>();
        types.add("qti.allplay.r.playlistMove");
        // isObserveSupported is false, so false is passed for observation.
        return super.construct(mHost, "/qti/allplay/playlist/playlistMove", types, ifaces, isObserveSupported());
    }

    @Override
    public boolean isGetSupported() {
        return false;
    }

    @Override
    public boolean isObserveSupported() {
        return false;
    }

    @Override
    public boolean isPostSupported() {
        return true;
    }

}
