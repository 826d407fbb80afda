/*
 * Handles the playlist history request as a POST-only command: construct registers the URI, its
 * type and the baseline interface with the base client, and GET and observation are reported
 * unsupported.
 */
package com.qualcomm.qti.iotcontrollersdk.allplay.resource.clients;

import com.qualcomm.qti.iotcontrollersdk.controller.IoTBaseResourceClient;

import java.util.ArrayList;
import java.util.List;

import org.iotivity.base.OcException;
import org.iotivity.base.OcResource;

public class PlaylistGetHistoryResourceClient extends IoTBaseResourceClient {

    /**
     * Private, which forces callers to pass a host.
     */
    private PlaylistGetHistoryResourceClient() {}

    public PlaylistGetHistoryResourceClient(String host) throws OcException {
        super(host);
        construct();
    }

    public OcResource construct() throws OcException {
        List<String> ifaces = new ArrayList<>();
        ifaces.add("oic.if.baseline");
        List<String> types = new ArrayList<>();
        types.add("qti.allplay.r.playlistGetHistory");
        // The observe argument is taken from isObserveSupported, false here, so the call and the
        // flag cannot disagree.
        return super
                .construct(mHost, "/qti/allplay/playlist/playlistGetHistory", types, ifaces, isObserveSupported());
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
