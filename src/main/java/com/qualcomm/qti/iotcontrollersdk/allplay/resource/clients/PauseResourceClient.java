/*
 * Sends the media player's pause command: the resource is registered with its type and the
 * baseline interface, and only POST is allowed, with GET and observation turned off.
 */
package com.qualcomm.qti.iotcontrollersdk.allplay.resource.clients;

import com.qualcomm.qti.iotcontrollersdk.controller.IoTBaseResourceClient;

import java.util.ArrayList;
import java.util.List;

import org.iotivity.base.OcException;
import org.iotivity.base.OcResource;

public class PauseResourceClient extends IoTBaseResourceClient {

    /**
     * Private, so a host is always required.
     */
    private PauseResourceClient() {}

    public PauseResourceClient(String host) throws OcException {
        super(host);
        // Registration happens inside the constructor, so an OcException from construct leaves no
        // instance.
        construct();
    }

    public OcResource construct() throws OcException {
        List<String> ifaces = new ArrayList<>();
        ifaces.add("oic.if.baseline");
        List<String> types = new ArrayList<>();
        types.add("qti.allplay.r.pause");
        return super.construct(mHost, "/qti/allplay/mediaPlayer/pause", types, ifaces, isObserveSupported());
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
