/*
 * Describes the AirPlay resource of a device to the IoTivity base client: resource type
 * qti.iotsys.r.airplay at /qti/iotsys/airplay, with the baseline and links-list interfaces.
 * Creating an instance calls construct at once, and all three capability flags return true.
 */
package com.qualcomm.qti.iotcontrollersdk.iotsys.resource.clients;

import com.qualcomm.qti.iotcontrollersdk.controller.IoTBaseResourceClient;

import java.util.ArrayList;
import java.util.List;

import org.iotivity.base.OcException;
import org.iotivity.base.OcResource;

public class AirPlayClient extends IoTBaseResourceClient {
    private AirPlayClient() {
    }

    public AirPlayClient(String host) throws OcException {
        super(host);
        construct();
    }

    public OcResource construct() throws OcException {
        List<String> supportedInterfacesList = new ArrayList<>();

        supportedInterfacesList.add("oic.if.baseline");
        supportedInterfacesList.add("oic.if.ll");

        List<String> resourceTypes = new ArrayList<>();
        resourceTypes.add("qti.iotsys.r.airplay");

        // The observe argument comes from isObserveSupported, so changing that override also
        // changes how the resource is built here.
        return super.construct(mHost, "/qti/iotsys/airplay", resourceTypes, supportedInterfacesList, isObserveSupported());
    }

    @Override
    public boolean isGetSupported() {
        return true;
    }

    @Override
    public boolean isPostSupported() {
        return true;
    }

    @Override
    public boolean isObserveSupported() {
        return true;
    }
}
