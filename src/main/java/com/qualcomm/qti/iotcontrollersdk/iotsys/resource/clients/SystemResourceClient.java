package com.qualcomm.qti.iotcontrollersdk.iotsys.resource.clients;

import com.qualcomm.qti.iotcontrollersdk.controller.IoTBaseResourceClient;

import java.util.ArrayList;
import java.util.List;

import org.iotivity.base.OcException;
import org.iotivity.base.OcResource;

/**
 * System resource client implementation.
 */

public class SystemResourceClient extends IoTBaseResourceClient {

    private SystemResourceClient() {
        // No access
    }

    /**
     * A host is required; the private no-argument constructor blocks creation without one.
     */
    public SystemResourceClient(String host) throws OcException{
        super(host);
        // Must run after super(host), since construct() hands mHost to the base class.
        construct();
    }

    /**
     * This function constructs a "System" resource client.
     *
     * @return OcResource - The mapped IoTivity object
     * @throws OcException
     */
    public OcResource construct() throws OcException {
        // interfaces supported by this resource
        List<String> ifList = new ArrayList<>();
        ifList.add("oic.if.baseline");
        // Adds the OCF links-list interface alongside baseline.
        ifList.add("oic.if.ll");

        List<String> rtList = new ArrayList<>();
        rtList.add("qti.iotsys.r.system");

        // isObserveSupported() returns true, so the resource is built as observable, with GET and
        // POST also enabled.
        return super.construct(mHost, "/qti/iotsys/system", rtList, ifList, isObserveSupported());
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
