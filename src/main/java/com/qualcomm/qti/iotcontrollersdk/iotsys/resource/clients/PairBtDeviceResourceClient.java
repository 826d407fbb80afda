/*
 * Builds a POST-only client for the pairBtDevice resource at /qti/iotsys/bluetooth/pairBtDevice,
 * type qti.iotsys.r.pairBtDevice, with only the baseline interface. The public constructor passes
 * the host to the base class and then calls construct, letting any OcException reach the caller.
 */
package com.qualcomm.qti.iotcontrollersdk.iotsys.resource.clients;

import com.qualcomm.qti.iotcontrollersdk.controller.IoTBaseResourceClient;

import java.util.ArrayList;
import java.util.List;

import org.iotivity.base.OcException;
import org.iotivity.base.OcResource;

public class PairBtDeviceResourceClient extends IoTBaseResourceClient {
    private PairBtDeviceResourceClient() {
    }

    public PairBtDeviceResourceClient(String host) throws OcException {
        super(host);
        construct();
    }

    /**
     * mHost is inherited from the base class. The path, type and interface are fixed, so only the
     * host varies between instances.
     */
    public OcResource construct() throws OcException {
        List<String> supportedInterfacesList = new ArrayList<>();

        supportedInterfacesList.add("oic.if.baseline");

        List<String> resourceTypes = new ArrayList<>();
        resourceTypes.add("qti.iotsys.r.pairBtDevice");

        return super.construct(mHost, "/qti/iotsys/bluetooth/pairBtDevice", resourceTypes, supportedInterfacesList, isObserveSupported());
    }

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
