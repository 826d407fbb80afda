/*
 * Command client for the media player's next endpoint: construct registers only the baseline
 * interface, and the flags permit POST while refusing GET and observation.
 */
package com.qualcomm.qti.iotcontrollersdk.allplay.resource.clients;

import com.qualcomm.qti.iotcontrollersdk.controller.IoTBaseResourceClient;

import java.util.ArrayList;
import java.util.List;

import org.iotivity.base.OcException;
import org.iotivity.base.OcResource;

public class NextResourceClient extends IoTBaseResourceClient {

    /**
     * Private no-argument constructor keeps a host mandatory.
     */
    private NextResourceClient() {}

    public NextResourceClient(String host) throws OcException {
        super(host);
        construct();
    }

    public OcResource construct() throws OcException {
        List<String> ifaces = new ArrayList<>();
        ifaces.add("oic.if.baseline");
        List<String> types = new ArrayList<>();
        types.add("qti.allplay.r.next");
        // The false observe flag comes from isObserveSupported, keeping the registration
        // consistent with the override below.
        return super.construct(mHost, "/qti/allplay/mediaPlayer/next", types, ifaces, isObserveSupported());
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
