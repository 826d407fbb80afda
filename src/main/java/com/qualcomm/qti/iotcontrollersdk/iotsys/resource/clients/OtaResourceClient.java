/*
 * Declares the otaUpdate resource at /qti/iotsys/otaUpdate, type qti.iotsys.r.otaUpdate, with the
 * baseline and links-list interfaces. Like the AirPlay client it reports GET, POST and observation
 * as supported, and the constructor builds the resource at once through construct.
 */
package com.qualcomm.qti.iotcontrollersdk.iotsys.resource.clients;

import com.qualcomm.qti.iotcontrollersdk.controller.IoTBaseResourceClient;

import java.util.ArrayList;
import java.util.List;

import org.iotivity.base.OcException;
import org.iotivity.base.OcResource;

public class OtaResourceClient extends IoTBaseResourceClient {
    private OtaResourceClient() {
    }

    public OtaResourceClient(String host) throws OcException {
        super(host);
        construct();
    }

    public OcResource construct() throws OcException {
        List<String> supportedInterfacesList = new ArrayList<>();

        supportedInterfacesList.add("oic.if.baseline");
        supportedInterfacesList.add("oic.if.ll");

        List<String> resourceTypes = new ArrayList<>();
        resourceTypes.add("qti.iotsys.r.otaUpdate");

        return super.construct(mHost, "/qti/iotsys/otaUpdate", resourceTypes, supportedInterfacesList, isObserveSupported());
    }

    @Override
    public boolean isGetSupported() {
        return true;
    }

    @Override
    public boolean isPostSupported() {
        return true;
    }

    /**
     * Returning true here makes construct pass true as the observe argument when the resource is
     * built.
     */
    @Override
    public boolean isObserveSupported() {
        return true;
    }
}
