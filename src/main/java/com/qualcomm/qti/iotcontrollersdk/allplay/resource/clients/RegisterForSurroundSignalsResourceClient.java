/*
 * Describes a POST-only endpoint for surround signal registration on the multichannel group main
 * resource, and builds it when created. The public constructor hands the host to the base class
 * and then calls construct. construct assembles one-entry baseline interface and resource type
 * lists and passes them, with the fixed path, to the base construct.
 */
package com.qualcomm.qti.iotcontrollersdk.allplay.resource.clients;

import com.qualcomm.qti.iotcontrollersdk.controller.IoTBaseResourceClient;

import java.util.ArrayList;
import java.util.List;

import org.iotivity.base.OcException;
import org.iotivity.base.OcResource;

public class RegisterForSurroundSignalsResourceClient extends IoTBaseResourceClient{
    /**
     * Private, so code outside this class must supply a host to create a client.
     */
    private RegisterForSurroundSignalsResourceClient() {

    }

    public RegisterForSurroundSignalsResourceClient(String host) throws OcException{
        super(host);
        construct();
    }
    @Override
    public boolean isObserveSupported() {
        return false;
    }

    @Override
    public boolean isGetSupported() {
        return false;
    }

    @Override
    public boolean isPostSupported() {
        return true;
    }


    public OcResource construct()
            throws OcException {
        List<String> resourceInterfaces = new ArrayList<>();
        resourceInterfaces.add("oic.if.baseline");

        List<String> resourceTypes = new ArrayList<>();
        resourceTypes.add("qti.allplay.r.registerForSurroundSignals");

        return super.construct(mHost,"/qti/allplay/multichannelGroupMain/registerForSurroundSignals",resourceTypes,resourceInterfaces,isObserveSupported());
    }
}
