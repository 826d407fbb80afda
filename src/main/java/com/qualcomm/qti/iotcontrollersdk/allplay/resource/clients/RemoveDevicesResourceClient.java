/*
 * Client for the removeDevices endpoint under the multichannel group main path, supporting only
 * POST. The resource is built in the host constructor, which calls construct right after the base
 * class is set up.
 */
package com.qualcomm.qti.iotcontrollersdk.allplay.resource.clients;

import com.qualcomm.qti.iotcontrollersdk.controller.IoTBaseResourceClient;

import java.util.ArrayList;
import java.util.List;

import org.iotivity.base.OcException;
import org.iotivity.base.OcResource;

public class RemoveDevicesResourceClient extends IoTBaseResourceClient{
    private RemoveDevicesResourceClient() {

    }

    public RemoveDevicesResourceClient(String host) throws OcException{
        super(host);
        // The OcResource returned by construct is not kept here.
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
        resourceTypes.add("qti.allplay.r.removeDevices");


        // The observe argument is read from isObserveSupported, which returns false.
        return super.construct(mHost,"/qti/allplay/multichannelGroupMain/removeDevices",resourceTypes,resourceInterfaces,isObserveSupported());
    }
}
