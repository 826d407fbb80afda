package com.qualcomm.qti.iotcontrollersdk.iotsys.resource.clients;

import com.qualcomm.qti.iotcontrollersdk.controller.IoTBaseResourceClient;

import java.util.ArrayList;
import java.util.List;

import org.iotivity.base.OcException;
import org.iotivity.base.OcResource;

/**
 * SourceSwitch resource client implementation.
 */

public class SourceSwitchClient extends IoTBaseResourceClient {

    private SourceSwitchClient() {
        // No access
    }

    public SourceSwitchClient(String host) throws OcException{
        super(host);
        // Must follow super(host), because construct() passes mHost to the base class.
        construct();
    }

    /**
     * This function constructs a "SourceSwitch" resource client.
     *
     * @return OcResource - The mapped IoTivity object
     * @throws OcException
     */
    public OcResource construct() throws OcException {
        // interfaces supported by this resource
        List<String> ifList = new ArrayList<>();
        ifList.add("oic.if.baseline");
        // Besides baseline, this resource also exposes the OCF links-list interface.
        ifList.add("oic.if.ll");

        List<String> rtList = new ArrayList<>();
        rtList.add("qti.iotsys.r.sourceSwitch");

        // isObserveSupported() returns true here, so the resource is built as observable, with GET
        // and POST also enabled.
        return super.construct(mHost, "/qti/iotsys/sourceSwitch", rtList, ifList, isObserveSupported());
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
