/*
 * Declares the disconnectBtDevice resource to the base client: path
 * /qti/iotsys/bluetooth/disconnectBtDevice, type qti.iotsys.r.disconnectBtDevice, baseline
 * interface only. The host string is the single input, everything else is fixed, and construct
 * runs inside the public constructor.
 */
package com.qualcomm.qti.iotcontrollersdk.iotsys.resource.clients;

import com.qualcomm.qti.iotcontrollersdk.controller.IoTBaseResourceClient;

import java.util.ArrayList;
import java.util.List;

import org.iotivity.base.OcException;
import org.iotivity.base.OcResource;

public class DisconnectBtDeviceResourceClient extends IoTBaseResourceClient {
    private DisconnectBtDeviceResourceClient() {
    }

    public DisconnectBtDeviceResourceClient(String host) throws OcException {
        super(host);
        construct();
    }

    public OcResource construct() throws OcException {
        List<String> supportedInterfacesList = new ArrayList<>();

        supportedInterfacesList.add("oic.if.baseline");

        List<String> resourceTypes = new ArrayList<>();
        resourceTypes.add("qti.iotsys.r.disconnectBtDevice");

        return super.construct(mHost, "/qti/iotsys/bluetooth/disconnectBtDevice", resourceTypes, supportedInterfacesList, isObserveSupported());
    }

    @Override
    public boolean isGetSupported() {
        // GET is reported as unsupported, and so is observation below, which leaves POST as the
        // only operation this resource declares.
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
