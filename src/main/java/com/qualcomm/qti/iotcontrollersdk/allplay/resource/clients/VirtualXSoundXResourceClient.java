/*
 * Client for the virtualXSoundX resource, which reports GET, POST and observe support. The host
 * constructor calls construct at once, passing the path, baseline interface and resource type to
 * the base construct.
 */
package com.qualcomm.qti.iotcontrollersdk.allplay.resource.clients;

import com.qualcomm.qti.iotcontrollersdk.controller.IoTBaseResourceClient;

import java.util.ArrayList;
import java.util.List;

import org.iotivity.base.OcException;
import org.iotivity.base.OcResource;

public class VirtualXSoundXResourceClient extends IoTBaseResourceClient{
    private VirtualXSoundXResourceClient() {

    }

    public VirtualXSoundXResourceClient(String host) throws OcException{
        super(host);
        construct();
    }



    /**
     * Returning true here also makes construct pass true as the observe argument, so changing it
     * changes what the base construct receives.
     */
    @Override
    public boolean isObserveSupported() {
        return true;
    }

    @Override
    public boolean isGetSupported() {
        return true;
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
        resourceTypes.add("qti.allplay.r.virtualXSoundX");

        return super.construct(mHost,"/qti/allplay/virtualXSoundX",resourceTypes,resourceInterfaces,isObserveSupported());
    }

}
