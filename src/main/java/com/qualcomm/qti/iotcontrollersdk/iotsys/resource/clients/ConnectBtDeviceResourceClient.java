/*
 * Creates the client for the connectBtDevice resource at /qti/iotsys/bluetooth/connectBtDevice,
 * typed qti.iotsys.r.connectBtDevice. The constructor forwards the host to the base class and
 * calls construct right away, so an OcException from building the resource escapes the constructor
 * and no instance is returned.
 */
package com.qualcomm.qti.iotcontrollersdk.iotsys.resource.clients;

import com.qualcomm.qti.iotcontrollersdk.controller.IoTBaseResourceClient;

import java.util.ArrayList;
import java.util.List;

import org.iotivity.base.OcException;
import org.iotivity.base.OcResource;

public class ConnectBtDeviceResourceClient extends IoTBaseResourceClient {
    private ConnectBtDeviceResourceClient() {
    }

    public ConnectBtDeviceResourceClient(String host) throws OcException {
        super(host);
        construct();
    }

    public OcResource construct() throws OcException {
        List<String> supportedInterfacesList = new ArrayList<>();

        // Only the baseline interface is listed, unlike the AirPlay and otaUpdate clients, which
        // also add oic.if.ll.
        supportedInterfacesList.add("oic.if.baseline");

        List<String> resourceTypes = new ArrayList<>();
        resourceTypes.add("qti.iotsys.r.connectBtDevice");

        return super.construct(mHost, "/qti/iotsys/bluetooth/connectBtDevice", resourceTypes, supportedInterfacesList, isObserveSupported());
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
