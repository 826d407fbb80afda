/*
 * Client for the equalizer setCustomProperty endpoint, whose flags report POST as the only
 * supported operation. The host constructor immediately calls construct, so the base class
 * receives the path, the baseline interface and the resource type.
 */
package com.qualcomm.qti.iotcontrollersdk.allplay.resource.clients;

import com.qualcomm.qti.iotcontrollersdk.controller.IoTBaseResourceClient;

import java.util.ArrayList;
import java.util.List;

import org.iotivity.base.OcException;
import org.iotivity.base.OcResource;

public class SetCustomPropertyResourceClient extends IoTBaseResourceClient{
    private SetCustomPropertyResourceClient() {

    }

    public SetCustomPropertyResourceClient(String host) throws OcException{
        super(host);
        // Runs after super(host), so construct is called only once the base constructor has
        // finished.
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
        resourceTypes.add("qti.allplay.r.setCustomProperty");

        // Both lists hold one entry each and are built fresh on every call.
        return super.construct(mHost,"/qti/allplay/equalizer/setCustomProperty",resourceTypes,resourceInterfaces,isObserveSupported());
    }

}
