/*
 * Client for the playlist range query at one host; although the name suggests a read, the only
 * supported operation is POST, and registration uses just the baseline interface.
 */
package com.qualcomm.qti.iotcontrollersdk.allplay.resource.clients;

import com.qualcomm.qti.iotcontrollersdk.controller.IoTBaseResourceClient;

import java.util.ArrayList;
import java.util.List;

import org.iotivity.base.OcException;
import org.iotivity.base.OcResource;

public class PlaylistGetRangeResourceClient extends IoTBaseResourceClient {

    private PlaylistGetRangeResourceClient() {}

    public PlaylistGetRangeResourceClient(String host) throws OcException {
        super(host);
        // Runs after super(host); an OcException from it propagates out of this constructor.
        construct();
    }

    public OcResource construct() throws OcException {
        List<String> ifaces = new ArrayList<>();
        ifaces.add("oic.if.baseline");
        List<String> types = new ArrayList<>();
        types.add("qti.allplay.r.playlistGetRange");
        // The observation flag comes from isObserveSupported, which is false for this resource.
        return super.construct(mHost, "/qti/allplay/playlist/playlistGetRange", types, ifaces, isObserveSupported());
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
