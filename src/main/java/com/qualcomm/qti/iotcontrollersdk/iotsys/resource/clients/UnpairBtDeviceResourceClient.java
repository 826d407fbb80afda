package com.qualcomm.qti.iotcontrollersdk.iotsys.resource.clients;

import com.qualcomm.qti.iotcontrollersdk.controller.IoTBaseResourceClient;

import java.util.ArrayList;
import java.util.List;

import org.iotivity.base.OcException;
import org.iotivity.base.OcResource;

/**
 * UnpairBtDevice resource client implementation.
 */

public class UnpairBtDeviceResourceClient extends IoTBaseResourceClient {

    private UnpairBtDeviceResourceClient() {
        // No access
    }

    /**
     * A host is required; the private no-argument constructor exists only to prevent creation
     * without one.
     */
    public UnpairBtDeviceResourceClient(String host) throws OcException{
        super(host);
        // Called after super(host), because construct() passes mHost to the base class.
        construct();
    }

    /**
     * This function constructs a "UnpairBtDevice" resource client.
     *
     * @return OcResource - The mapped IoTivity object
     * @throws OcException
     */
    public OcResource construct() throws OcException {
        // interfaces supported by this resource
        List<String> ifList = new ArrayList<>();
        ifList.add("oic.if.baseline");

        List<String> rtList = new ArrayList<>();
        rtList.add("qti.iotsys.r.unpairBtDevice");

        // Observation is requested only when isObserveSupported() returns true, which here it
        // never does. Only POST is enabled.
        return super.construct(mHost, "/qti/iotsys/bluetooth/unpairBtDevice", rtList, ifList, isObserveSupported());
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
