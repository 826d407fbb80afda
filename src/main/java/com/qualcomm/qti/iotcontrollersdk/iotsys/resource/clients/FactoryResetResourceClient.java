/*
 * Builds the client for the factoryReset resource under the system path,
 * /qti/iotsys/system/factoryReset, with type qti.iotsys.r.factoryReset and the baseline interface.
 * It is the only client here on that system path, and its flags permit POST alone.
 */
package com.qualcomm.qti.iotcontrollersdk.iotsys.resource.clients;

import com.qualcomm.qti.iotcontrollersdk.controller.IoTBaseResourceClient;

import java.util.ArrayList;
import java.util.List;

import org.iotivity.base.OcException;
import org.iotivity.base.OcResource;

/**
 * Every instance needs a host, because this private no-argument constructor cannot be reached from
 * other classes.
 */
public class FactoryResetResourceClient extends IoTBaseResourceClient {
    private FactoryResetResourceClient() {
    }

    public FactoryResetResourceClient(String host) throws OcException {
        super(host);
        construct();
    }

    public OcResource construct() throws OcException {
        List<String> supportedInterfacesList = new ArrayList<>();

        supportedInterfacesList.add("oic.if.baseline");

        List<String> resourceTypes = new ArrayList<>();
        resourceTypes.add("qti.iotsys.r.factoryReset");

        return super.construct(mHost, "/qti/iotsys/system/factoryReset", resourceTypes, supportedInterfacesList, isObserveSupported());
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
