/*
 * Command client for inserting into the playlist: construction registers the insert URI with its
 * type and the baseline interface, and only POST is reported as supported.
 */
package com.qualcomm.qti.iotcontrollersdk.allplay.resource.clients;

import com.qualcomm.qti.iotcontrollersdk.controller.IoTBaseResourceClient;

import java.util.ArrayList;
import java.util.List;

import org.iotivity.base.OcException;
import org.iotivity.base.OcResource;

public class PlaylistInsertResourceClient extends IoTBaseResourceClient {

    /**
     * Private, so every instance is tied to a host.
     */
    private PlaylistInsertResourceClient() {}

    public PlaylistInsertResourceClient(String host) throws OcException {
        super(host);
        construct();
    }

    /**
     * Builds new lists each call and returns the base construct result; an OcException from it
     * reaches the caller unchanged.
     */
    public OcResource construct() throws OcException {
        List<String> ifaces = new ArrayList<>();
        ifaces.add("oic.if.baseline");
        List<String> types = new ArrayList<>();
        types.add("qti.allplay.r.playlistInsert");
        return super.construct(mHost, "/qti/allplay/playlist/playlistInsert", types, ifaces, isObserveSupported());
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
