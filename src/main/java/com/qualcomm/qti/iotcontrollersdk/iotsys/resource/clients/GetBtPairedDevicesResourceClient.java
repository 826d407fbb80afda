/*
 * Declares the getBtPairedDevices resource at /qti/iotsys/bluetooth/getBtPairedDevices, type
 * qti.iotsys.r.getBtPairedDevices, with only the baseline interface. The host string given to the
 * constructor is the one input, and construct is called before the constructor returns.
 */
package com.qualcomm.qti.iotcontrollersdk.iotsys.resource.clients;

import com.qualcomm.qti.iotcontrollersdk.controller.IoTBaseResourceClient;

import java.util.ArrayList;
import java.util.List;

import org.iotivity.base.OcException;
import org.iotivity.base.OcResource;

public class GetBtPairedDevicesResourceClient extends IoTBaseResourceClient {
    private GetBtPairedDevicesResourceClient() {
    }

    public GetBtPairedDevicesResourceClient(String host) throws OcException {
        super(host);
        construct();
    }

    public OcResource construct() throws OcException {
        List<String> supportedInterfacesList = new ArrayList<>();

        supportedInterfacesList.add("oic.if.baseline");

        List<String> resourceTypes = new ArrayList<>();
        resourceTypes.add("qti.iotsys.r.getBtPairedDevices");

        return super.construct(mHost, "/qti/iotsys/bluetooth/getBtPairedDevices", resourceTypes, supportedInterfacesList, isObserveSupported());
    }

    /**
     * GET is reported as unsupported. As with the other bluetooth clients here, only POST returns
     * true.
     */
    @Override
    public boolean isGetSupported() {
        return false;
    }

    @Override
    public boolean isPostSupported() {
        return true;
    }

    @Override
    public boolean isObserveSupported() {
        return false;
    }
}
