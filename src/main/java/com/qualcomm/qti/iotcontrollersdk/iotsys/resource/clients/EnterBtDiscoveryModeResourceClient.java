/*
 * Declares the enterBtDiscoveryMode resource at /qti/iotsys/bluetooth/enterBtDiscoveryMode, type
 * qti.iotsys.r.enterBtDiscoveryMode, on the baseline interface. It has the same shape and flags as
 * the cancelBtDiscoveryMode client: POST only, no GET and no observation.
 */
package com.qualcomm.qti.iotcontrollersdk.iotsys.resource.clients;

import com.qualcomm.qti.iotcontrollersdk.controller.IoTBaseResourceClient;

import java.util.ArrayList;
import java.util.List;

import org.iotivity.base.OcException;
import org.iotivity.base.OcResource;

public class EnterBtDiscoveryModeResourceClient extends IoTBaseResourceClient {
    private EnterBtDiscoveryModeResourceClient() {
    }

    /**
     * construct is called here and its OcResource result is dropped. Calling construct again later
     * asks the base class once more with the same mHost.
     */
    public EnterBtDiscoveryModeResourceClient(String host) throws OcException {
        super(host);
        construct();
    }

    public OcResource construct() throws OcException {
        List<String> supportedInterfacesList = new ArrayList<>();

        supportedInterfacesList.add("oic.if.baseline");

        List<String> resourceTypes = new ArrayList<>();
        resourceTypes.add("qti.iotsys.r.enterBtDiscoveryMode");

        return super.construct(mHost, "/qti/iotsys/bluetooth/enterBtDiscoveryMode", resourceTypes, supportedInterfacesList, isObserveSupported());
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
