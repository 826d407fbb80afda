/*
 * Command client for the media player's previous endpoint; construction registers its type and the
 * baseline interface, and only POST is allowed, with GET and observation both false.
 */
package com.qualcomm.qti.iotcontrollersdk.allplay.resource.clients;

import com.qualcomm.qti.iotcontrollersdk.controller.IoTBaseResourceClient;

import java.util.ArrayList;
import java.util.List;

import org.iotivity.base.OcException;
import org.iotivity.base.OcResource;

public class PreviousResourceClient extends IoTBaseResourceClient {

    private PreviousResourceClient() {}

    public PreviousResourceClient(String host) throws OcException {
        super(host);
        // Called once the base constructor returns; an OcException from it ends construction.
        construct();
    }

    public OcResource construct() throws OcException {
        List<String> ifaces = new ArrayList<>();
        ifaces.add("oic.if.baseline");
        List<String> types = new ArrayList<>();
        types.add("qti.allplay.r.previous");
        // The observe argument comes from isObserveSupported, false here.
        return super.construct(mHost, "/qti/allplay/mediaPlayer/previous", types, ifaces, isObserveSupported());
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
