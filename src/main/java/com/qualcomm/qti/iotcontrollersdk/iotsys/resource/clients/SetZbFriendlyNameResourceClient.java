/*
 * Builds a client for one resource at the path /qti/iotsys/zigbee/setZbFriendlyName, with one
 * resource type and the baseline interface, and uses the overrides below to mark observing and
 * getting as unsupported and posting as supported.
 */
package com.qualcomm.qti.iotcontrollersdk.iotsys.resource.clients;

import com.qualcomm.qti.iotcontrollersdk.controller.IoTBaseResourceClient;

import java.util.ArrayList;
import java.util.List;

import org.iotivity.base.OcException;
import org.iotivity.base.OcResource;

/**
 * SetZbFriendlyName resource client implementation.
 */

public class SetZbFriendlyNameResourceClient extends IoTBaseResourceClient {

    private SetZbFriendlyNameResourceClient() {
        // No access
    }

    public SetZbFriendlyNameResourceClient(String host) throws OcException{
        // construct() runs right after super(host) returns and its returned OcResource is dropped,
        // so any OcException it throws leaves this constructor.
        super(host);
        construct();
    }

    /**
     * This function constructs a "SetZbFriendlyName" resource client.
     *
     * @return OcResource - The mapped IoTivity object
     * @throws OcException
     */
    public OcResource construct() throws OcException {
        // interfaces supported by this resource
        List<String> ifList = new ArrayList<>();
        ifList.add("oic.if.baseline");

        List<String> rtList = new ArrayList<>();
        rtList.add("qti.iotsys.r.setZbFriendlyName");

        // The observe flag is read from isObserveSupported(), so false is passed here.
        return super.construct(mHost, "/qti/iotsys/zigbee/setZbFriendlyName", rtList, ifList, isObserveSupported());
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
