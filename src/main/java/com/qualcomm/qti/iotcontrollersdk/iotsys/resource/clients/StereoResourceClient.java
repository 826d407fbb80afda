package com.qualcomm.qti.iotcontrollersdk.iotsys.resource.clients;

import com.qualcomm.qti.iotcontrollersdk.controller.IoTBaseResourceClient;

import java.util.ArrayList;
import java.util.List;

import org.iotivity.base.OcException;
import org.iotivity.base.OcResource;

/**
 * Stereo resource client implementation.
 */

public class StereoResourceClient extends IoTBaseResourceClient {

    private StereoResourceClient() {
        // No access
    }

    /**
     * A host is required; the private no-argument constructor prevents creation without one.
     */
    public StereoResourceClient(String host) throws OcException{
        super(host);
        // Must run after super(host), since construct() passes mHost to the base class.
        construct();
    }

    /**
     * This function constructs a "Stereo" resource client.
     *
     * @return OcResource - The mapped IoTivity object
     * @throws OcException
     */
    public OcResource construct() throws OcException {
        // interfaces supported by this resource
        List<String> ifList = new ArrayList<>();
        ifList.add("oic.if.baseline");
        // Adds the OCF links-list interface next to baseline.
        ifList.add("oic.if.ll");

        List<String> rtList = new ArrayList<>();
        rtList.add("qti.iotsys.r.stereo");

        // isObserveSupported() returns true, so the resource is constructed as observable.
        return super.construct(mHost, "/qti/iotsys/stereo", rtList, ifList, isObserveSupported());
    }

    @Override
    public boolean isObserveSupported() {
        return true;
    }

    @Override
    public boolean isGetSupported() {
        return true;
    }

    @Override
    public boolean isPostSupported() {
        return true;
    }
}
