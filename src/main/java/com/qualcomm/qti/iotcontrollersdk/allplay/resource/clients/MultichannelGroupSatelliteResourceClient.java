/*
 * Represents the multichannel group satellite resource on one host, readable and observable but
 * not writable. Construction registers it with baseline and link-list interfaces through the base
 * client.
 */
package com.qualcomm.qti.iotcontrollersdk.allplay.resource.clients;

import com.qualcomm.qti.iotcontrollersdk.controller.IoTBaseResourceClient;

import java.util.ArrayList;
import java.util.List;

import org.iotivity.base.OcException;
import org.iotivity.base.OcResource;

public class MultichannelGroupSatelliteResourceClient extends IoTBaseResourceClient {

    private MultichannelGroupSatelliteResourceClient() {}

    public MultichannelGroupSatelliteResourceClient(String host) throws OcException {
        super(host);
        // Called after super(host) has returned; if it throws OcException the object is never
        // handed back.
        construct();
    }

    public OcResource construct() throws OcException {
        List<String> ifaces = new ArrayList<>();
        ifaces.add("oic.if.baseline");
        ifaces.add("oic.if.ll");
        List<String> types = new ArrayList<>();
        types.add("qti.allplay.r.multichannelGroupSatellite");
        return super
                .construct(mHost, "/qti/allplay/multichannelGroupSatellite", types, ifaces, isObserveSupported());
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
        // The only one of the three capability flags that is false for this resource.
        return false;
    }

}
