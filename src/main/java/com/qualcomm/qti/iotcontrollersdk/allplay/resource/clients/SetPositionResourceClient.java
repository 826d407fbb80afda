/*
 * Client for the media player setPosition endpoint, which reports neither GET nor observe support,
 * only POST. Creating it with a host builds the resource at once through construct. construct
 * forwards the fixed path, a baseline interface list and the setPosition resource type to the base
 * construct.
 */
package com.qualcomm.qti.iotcontrollersdk.allplay.resource.clients;

import com.qualcomm.qti.iotcontrollersdk.controller.IoTBaseResourceClient;

import java.util.ArrayList;
import java.util.List;

import org.iotivity.base.OcException;
import org.iotivity.base.OcResource;

public class SetPositionResourceClient extends IoTBaseResourceClient {
    /**
     * Callable only within this class, and it does not call construct.
     */
    private SetPositionResourceClient() {

    }

    public SetPositionResourceClient(String host) throws OcException{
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
        resourceTypes.add("qti.allplay.r.setPosition");

        return super.construct(mHost,"/qti/allplay/mediaPlayer/setPosition",resourceTypes,resourceInterfaces,isObserveSupported());

    }

}
