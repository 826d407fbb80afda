/*
 * Client for the media player's play-index command; construct registers the URI with its type and
 * the baseline interface, and of the three capability flags only POST is true.
 */
package com.qualcomm.qti.iotcontrollersdk.allplay.resource.clients;

import com.qualcomm.qti.iotcontrollersdk.controller.IoTBaseResourceClient;

import java.util.ArrayList;
import java.util.List;

import org.iotivity.base.OcException;
import org.iotivity.base.OcResource;

public class PlayIndexResourceClient extends IoTBaseResourceClient {

    private PlayIndexResourceClient() {}

    public PlayIndexResourceClient(String host) throws OcException {
        super(host);
        // Runs once the base constructor has returned; an OcException from it ends construction.
        construct();
    }

    public OcResource construct() throws OcException {
        List<String> ifaces = new ArrayList<>();
        ifaces.add("oic.if.baseline");
        List<String> types = new ArrayList<>();
        types.add("qti.allplay.r.playIndex");
        // Observation comes from isObserveSupported, which returns false below.
        return super.construct(mHost, "/qti/allplay/mediaPlayer/playIndex", types, ifaces, isObserveSupported());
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
