package com.qualcomm.qti.iotcontrollersdk.iotsys.resource.clients;

import com.qualcomm.qti.iotcontrollersdk.controller.IoTBaseResourceClient;

import java.util.ArrayList;
import java.util.List;

import org.iotivity.base.OcException;
import org.iotivity.base.OcResource;

/**
 * StopBtScan resource client implementation.
 */

public class StopBtScanResourceClient extends IoTBaseResourceClient {

    private StopBtScanResourceClient() {
        // No access
    }

    /**
     * A host is required; the private no-argument constructor keeps instances from existing
     * without one.
     */
    public StopBtScanResourceClient(String host) throws OcException{
        super(host);
        // Must follow super(host), because construct() passes mHost to the base class.
        construct();
    }

    /**
     * This function constructs a "StopBtScan" resource client.
     *
     * @return OcResource - The mapped IoTivity object
     * @throws OcException
     */
    public OcResource construct() throws OcException {
        // interfaces supported by this resource
        List<String> ifList = new ArrayList<>();
        ifList.add("oic.if.baseline");

        List<String> rtList = new ArrayList<>();
        rtList.add("qti.iotsys.r.stopBtScan");

        // The observe flag comes from isObserveSupported(), which always returns false here. Only
        // POST is enabled.
        return super.construct(mHost, "/qti/iotsys/bluetooth/stopBtScan", rtList, ifList, isObserveSupported());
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
