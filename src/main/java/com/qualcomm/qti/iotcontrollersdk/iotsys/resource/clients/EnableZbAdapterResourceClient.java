/*
 * Builds the client for the enableZbAdapter resource under the zigbee path,
 * /qti/iotsys/zigbee/enableZbAdapter, typed qti.iotsys.r.enableZbAdapter, with only the baseline
 * interface. It accepts POST, while GET and observation are declared unsupported.
 */
package com.qualcomm.qti.iotcontrollersdk.iotsys.resource.clients;

import com.qualcomm.qti.iotcontrollersdk.controller.IoTBaseResourceClient;

import java.util.ArrayList;
import java.util.List;

import org.iotivity.base.OcException;
import org.iotivity.base.OcResource;

public class EnableZbAdapterResourceClient extends IoTBaseResourceClient {
    private EnableZbAdapterResourceClient() {
    }

    public EnableZbAdapterResourceClient(String host) throws OcException {
        super(host);
        construct();
    }

    public OcResource construct() throws OcException {
        List<String> supportedInterfacesList = new ArrayList<>();

        supportedInterfacesList.add("oic.if.baseline");

        List<String> resourceTypes = new ArrayList<>();
        resourceTypes.add("qti.iotsys.r.enableZbAdapter");

        // The observe argument is read from isObserveSupported rather than written as a literal,
        // so the two stay in step if the override changes.
        return super.construct(mHost, "/qti/iotsys/zigbee/enableZbAdapter", resourceTypes, supportedInterfacesList, isObserveSupported());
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
