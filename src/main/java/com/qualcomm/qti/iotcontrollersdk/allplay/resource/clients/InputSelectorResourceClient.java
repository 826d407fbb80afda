/*
 * Wraps the input-selector resource of one host: the constructor hands its URI, type and both
 * interfaces to the base client, and the flags allow GET, observe and POST.
 */
package com.qualcomm.qti.iotcontrollersdk.allplay.resource.clients;

import com.qualcomm.qti.iotcontrollersdk.controller.IoTBaseResourceClient;

import java.util.ArrayList;
import java.util.List;

import org.iotivity.base.OcException;
import org.iotivity.base.OcResource;

public class InputSelectorResourceClient extends IoTBaseResourceClient {

    private InputSelectorResourceClient() {}

    public InputSelectorResourceClient(String host) throws OcException {
        super(host);
        construct();
    }

    /**
     * Builds fresh lists on each call and returns whatever the base construct yields; any
     * OcException propagates to the caller.
     */
    public OcResource construct() throws OcException {
        List<String> ifaces = new ArrayList<>();
        ifaces.add("oic.if.baseline");
        ifaces.add("oic.if.ll");
        List<String> types = new ArrayList<>();
        types.add("qti.allplay.r.inputSelector");
        return super.construct(mHost, "/qti/allplay/inputSelector", types, ifaces, isObserveSupported());
    }

    @Override
    public boolean isGetSupported() {
        return true;
    }

    @Override
    public boolean isObserveSupported() {
        return true;
    }

    @Override
    public boolean isPostSupported() {
        return true;
    }

}
