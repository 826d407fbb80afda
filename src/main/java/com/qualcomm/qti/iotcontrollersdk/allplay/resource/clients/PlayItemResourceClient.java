/*
 * Wraps the media player's play-item endpoint on one host as a command resource: baseline
 * interface only, POST allowed, GET and observation refused.
 */
package com.qualcomm.qti.iotcontrollersdk.allplay.resource.clients;

import com.qualcomm.qti.iotcontrollersdk.controller.IoTBaseResourceClient;

import java.util.ArrayList;
import java.util.List;

import org.iotivity.base.OcException;
import org.iotivity.base.OcResource;

public class PlayItemResourceClient extends IoTBaseResourceClient {

    /**
     * Private, so construction without a host is impossible from outside.
     */
    private PlayItemResourceClient() {}

    public PlayItemResourceClient(String host) throws OcException {
        super(host);
        construct();
    }

    /**
     * Rebuilds both lists on each call and forwards them with the inherited mHost; the base result
     * is returned and OcException propagates.
     */
    public OcResource construct() throws OcException {
        List<String> ifaces = new ArrayList<>();
        ifaces.add("oic.if.baseline");
        List<String> types = new ArrayList<>();
        types.add("qti.allplay.r.playItem");
        return super.construct(mHost, "/qti/allplay/mediaPlayer/playItem", types, ifaces, isObserveSupported());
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
