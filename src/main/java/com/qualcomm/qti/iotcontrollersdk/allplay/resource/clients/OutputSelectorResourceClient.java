/*
 * Client for the output-selector resource of one host. Its constructor registers the URI with
 * baseline and link-list interfaces, and all three capability flags, GET, observe and POST, return
 * true.
 */
package com.qualcomm.qti.iotcontrollersdk.allplay.resource.clients;

import com.qualcomm.qti.iotcontrollersdk.controller.IoTBaseResourceClient;

import java.util.ArrayList;
import java.util.List;

import org.iotivity.base.OcException;
import org.iotivity.base.OcResource;

public class OutputSelectorResourceClient extends IoTBaseResourceClient {

    /**
     * Not callable outside the class, so a host is always supplied.
     */
    private OutputSelectorResourceClient() {}

    public OutputSelectorResourceClient(String host) throws OcException {
        super(host);
        construct();
    }

    /**
     * Each call allocates new interface and type lists, so separate calls never pass the same list
     * objects.
     */
    public OcResource construct() throws OcException {
        List<String> ifaces = new ArrayList<>();
        ifaces.add("oic.if.baseline");
        ifaces.add("oic.if.ll");
        List<String> types = new ArrayList<>();
        types.add("qti.allplay.r.outputSelector");
        return super.construct(mHost, "/qti/allplay/outputSelector", types, ifaces, isObserveSupported());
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
