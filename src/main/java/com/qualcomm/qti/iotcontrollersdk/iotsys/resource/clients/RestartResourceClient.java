package com.qualcomm.qti.iotcontrollersdk.iotsys.resource.clients;

import com.qualcomm.qti.iotcontrollersdk.controller.IoTBaseResourceClient;

import java.util.ArrayList;
import java.util.List;

import org.iotivity.base.OcException;
import org.iotivity.base.OcResource;

/**
 * Restart resource client implementation.
 */

public class RestartResourceClient extends IoTBaseResourceClient {

    private RestartResourceClient() {
        // No access
    }

    /**
     * A host is required; the private no-argument constructor keeps instances from being created
     * without one.
     */
    public RestartResourceClient(String host) throws OcException{
        super(host);
        // Must run after super(host), because construct() passes mHost to the base class.
        construct();
    }

    /**
     * This function constructs a "Restart" resource client.
     *
     * @return OcResource - The mapped IoTivity object
     * @throws OcException
     */
    public OcResource construct() throws OcException {
        // interfaces supported by this resource
        List<String> ifList = new ArrayList<>();
        ifList.add("oic.if.baseline");

        List<String> rtList = new ArrayList<>();
        rtList.add("qti.iotsys.r.restart");

        // The observe flag comes from isObserveSupported(), so changing that override changes what
        // is registered here.
        return super.construct(mHost, "/qti/iotsys/system/restart", rtList, ifList, isObserveSupported());
    }

    @Override
    public boolean isObserveSupported() {
        return false;
    }

    @Override
    public boolean isGetSupported() {
        return false;
    }

    @Override
    public boolean isPostSupported() {
        return true;
    }
}
