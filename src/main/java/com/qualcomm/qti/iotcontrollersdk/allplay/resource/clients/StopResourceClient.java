/*
 * Client for the media player stop endpoint, limited to POST by its flags. The host constructor
 * calls construct, which passes single-entry interface and type lists to the base construct. It
 * also passes the stop path and the false observe flag.
 */
package com.qualcomm.qti.iotcontrollersdk.allplay.resource.clients;

import com.qualcomm.qti.iotcontrollersdk.controller.IoTBaseResourceClient;

import java.util.ArrayList;
import java.util.List;

import org.iotivity.base.OcException;
import org.iotivity.base.OcResource;

public class StopResourceClient extends IoTBaseResourceClient {
    private StopResourceClient() {

    }

    public StopResourceClient(String host) throws OcException{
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


    /**
     * Public, so it can be called again after construction, and each call rebuilds the lists and
     * calls the base construct anew.
     */
    public OcResource construct()
            throws OcException {
        List<String> resourceInterfaces = new ArrayList<>();
        resourceInterfaces.add("oic.if.baseline");

        List<String> resourceTypes = new ArrayList<>();
        resourceTypes.add("qti.allplay.r.stop");

        return super.construct(mHost,"/qti/allplay/mediaPlayer/stop",resourceTypes,resourceInterfaces,isObserveSupported());
    }
}
