/*
 * Makes a POST-only client for /qti/iotsys/bluetooth/cancelBtDiscoveryMode on a given host, typed
 * qti.iotsys.r.cancelBtDiscoveryMode, with only the baseline interface. The public constructor
 * hands the host to the base class and then runs construct, but does not keep its result.
 */
package com.qualcomm.qti.iotcontrollersdk.iotsys.resource.clients;

import com.qualcomm.qti.iotcontrollersdk.controller.IoTBaseResourceClient;

import java.util.ArrayList;
import java.util.List;

import org.iotivity.base.OcException;
import org.iotivity.base.OcResource;

public class CancelBtDiscoveryModeResourceClient extends IoTBaseResourceClient {
    /**
     * This constructor is private, so code outside this class must create an instance with a host
     * string.
     */
    private CancelBtDiscoveryModeResourceClient() {
    }

    public CancelBtDiscoveryModeResourceClient(String host) throws OcException {
        super(host);
        construct();
    }

    public OcResource construct() throws OcException {
        List<String> supportedInterfacesList = new ArrayList<>();

        supportedInterfacesList.add("oic.if.baseline");

        List<String> resourceTypes = new ArrayList<>();
        resourceTypes.add("qti.iotsys.r.cancelBtDiscoveryMode");

        return super.construct(mHost, "/qti/iotsys/bluetooth/cancelBtDiscoveryMode", resourceTypes, supportedInterfacesList, isObserveSupported());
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
