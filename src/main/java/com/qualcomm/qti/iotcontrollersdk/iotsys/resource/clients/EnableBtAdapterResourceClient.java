/*
 * Creates a POST-only client for the enableBtAdapter resource at
 * /qti/iotsys/bluetooth/enableBtAdapter, with type qti.iotsys.r.enableBtAdapter and the baseline
 * interface.
 */
package com.qualcomm.qti.iotcontrollersdk.iotsys.resource.clients;

import com.qualcomm.qti.iotcontrollersdk.controller.IoTBaseResourceClient;

import java.util.ArrayList;
import java.util.List;

import org.iotivity.base.OcException;
import org.iotivity.base.OcResource;

public class EnableBtAdapterResourceClient extends IoTBaseResourceClient {
    private EnableBtAdapterResourceClient() {
    }

    /**
     * The host goes to the base constructor before construct runs, because construct reads the
     * inherited mHost. Any OcException thrown while building the resource ends construction.
     */
    public EnableBtAdapterResourceClient(String host) throws OcException {
        super(host);
        construct();
    }

    public OcResource construct() throws OcException {
        List<String> supportedInterfacesList = new ArrayList<>();

        supportedInterfacesList.add("oic.if.baseline");

        List<String> resourceTypes = new ArrayList<>();
        resourceTypes.add("qti.iotsys.r.enableBtAdapter");

        return super.construct(mHost, "/qti/iotsys/bluetooth/enableBtAdapter", resourceTypes, supportedInterfacesList, isObserveSupported());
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
