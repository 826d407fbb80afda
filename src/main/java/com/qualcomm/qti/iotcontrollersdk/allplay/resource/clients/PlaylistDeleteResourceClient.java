/*
 * Client for the playlist delete command at one host; construction registers the URI under the
 * playlist path with the baseline interface, and the flags accept POST while refusing GET and
 * observation.
 */
package com.qualcomm.qti.iotcontrollersdk.allplay.resource.clients;

import com.qualcomm.qti.iotcontrollersdk.controller.IoTBaseResourceClient;

import java.util.ArrayList;
import java.util.List;

import org.iotivity.base.OcException;
import org.iotivity.base.OcResource;

public class PlaylistDeleteResourceClient extends IoTBaseResourceClient {

    /**
     * Private, so a host is always required.
     */
    private PlaylistDeleteResourceClient() {}

    public PlaylistDeleteResourceClient(String host) throws OcException {
        super(host);
        // Invoked after super(host); an OcException here propagates, so the caller gets no
        // instance.
        construct();
    }

    public OcResource construct() throws OcException {
        List<String> ifaces = new ArrayList<>();
        ifaces.add("oic.if.baseline");
        List<String> types = new ArrayList<>();
        types.add("qti.allplay.r.playlistDelete");
        return super
                .construct(mHost, "/qti/allplay/playlist/playlistDelete", types, ifaces, isObserveSupported());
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
