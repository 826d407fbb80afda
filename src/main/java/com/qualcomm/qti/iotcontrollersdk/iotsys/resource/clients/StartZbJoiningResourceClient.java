package com.qualcomm.qti.iotcontrollersdk.iotsys.resource.clients;

import com.qualcomm.qti.iotcontrollersdk.controller.IoTBaseResourceClient;

import java.util.ArrayList;
import java.util.List;

import org.iotivity.base.OcException;
import org.iotivity.base.OcResource;

/**
 * StartZbJoining resource client implementation.
 */

public class StartZbJoiningResourceClient extends IoTBaseResourceClient {

    private StartZbJoiningResourceClient() {
        // No access
    }

    /**
     * A host is required; the private no-argument constructor blocks creation without one.
     */
    public StartZbJoiningResourceClient(String host) throws OcException{
        super(host);
        // Must come after super(host), because construct() hands mHost to the base class.
        construct();
    }

    /**
     * This function constructs a "StartZbJoining" resource client.
     *
     * @return OcResource - The mapped IoTivity object
     * @throws OcException
     */
    public OcResource construct() throws OcException {
        // interfaces supported by this resource
        List<String> ifList = new ArrayList<>();
        ifList.add("oic.if.baseline");

        List<String> rtList = new ArrayList<>();
        rtList.add("qti.iotsys.r.startZbJoining");

        // Observation is requested only if isObserveSupported() returns true. For this client it
        // always returns false, so only POST applies.
        return super.construct(mHost, "/qti/iotsys/zigbee/startZbJoining", rtList, ifList, isObserveSupported());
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
