/*
 * Client for the playlist resource itself, whose URI is the parent path of the playlist command
 * clients in this package. It registers baseline and link-list interfaces and reports GET, observe
 * and POST all as supported.
 */
package com.qualcomm.qti.iotcontrollersdk.allplay.resource.clients;

import com.qualcomm.qti.iotcontrollersdk.controller.IoTBaseResourceClient;

import java.util.ArrayList;
import java.util.List;

import org.iotivity.base.OcException;
import org.iotivity.base.OcResource;

public class PlaylistResourceClient extends IoTBaseResourceClient {

    /**
     * Private, so a host is always required.
     */
    private PlaylistResourceClient() {}

    public PlaylistResourceClient(String host) throws OcException {
        super(host);
        construct();
    }

    public OcResource construct() throws OcException {
        List<String> ifaces = new ArrayList<>();
        ifaces.add("oic.if.baseline");
        ifaces.add("oic.if.ll");
        List<String> types = new ArrayList<>();
        types.add("qti.allplay.r.playlist");
        // Passes true for observation through isObserveSupported, unlike the POST-only playlist
        // commands.
        return super.construct(mHost, "/qti/allplay/playlist", types, ifaces, isObserveSupported());
    }

    @Override
    public boolean isGetSupported() {
        return true;
    }

    @Override
    public boolean isObserveSupported() {
        return true;
    }

    @Override
    public boolean isPostSupported() {
        return true;
    }

}
