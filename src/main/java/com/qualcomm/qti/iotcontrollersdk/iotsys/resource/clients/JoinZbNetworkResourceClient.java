/*
 * Builds the client for the joinZbNetwork resource under the zigbee path,
 * /qti/iotsys/zigbee/joinZbNetwork, typed qti.iotsys.r.joinZbNetwork, with the baseline interface.
 * It has the same shape as the enableZbAdapter client: POST only, no GET and no observation.
 */
package com.qualcomm.qti.iotcontrollersdk.iotsys.resource.clients;

import com.qualcomm.qti.iotcontrollersdk.controller.IoTBaseResourceClient;

import java.util.ArrayList;
import java.util.List;

import org.iotivity.base.OcException;
import org.iotivity.base.OcResource;

public class JoinZbNetworkResourceClient extends IoTBaseResourceClient {
    private JoinZbNetworkResourceClient() {
    }

    public JoinZbNetworkResourceClient(String host) throws OcException {
        super(host);
        construct();
    }

    /**
     * Each call makes fresh interface and type lists and hands them to the base class along with
     * mHost and the fixed path.
     */
    public OcResource construct() throws OcException {
        List<String> supportedInterfacesList = new ArrayList<>();

        supportedInterfacesList.add("oic.if.baseline");

        List<String> resourceTypes = new ArrayList<>();
        resourceTypes.add("qti.iotsys.r.joinZbNetwork");

        return super.construct(mHost, "/qti/iotsys/zigbee/joinZbNetwork", resourceTypes, supportedInterfacesList, isObserveSupported());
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
