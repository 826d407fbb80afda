/*
 * Builds a read-only client for /qti/allplay/capabilities, with resource type
 * qti.allplay.r.capabilities and the baseline interface. GET and observe are reported supported
 * and POST is not. The address-taking constructor is the only public way to create one.
 */
package com.qualcomm.qti.iotcontrollersdk.allplay.resource.clients;

import com.qualcomm.qti.iotcontrollersdk.controller.IoTBaseResourceClient;

import java.util.ArrayList;
import java.util.List;

import org.iotivity.base.OcException;
import org.iotivity.base.OcResource;

/**
 * Class to represent a CapabilitiesResource Resource.
 */

public class CapabilitiesResourceClient extends IoTBaseResourceClient {

    private CapabilitiesResourceClient() {}

    public OcResource construct() throws OcException {
        List<String> ifList = new ArrayList<>();
        ifList.add("oic.if.baseline");
        List<String> rtList = new ArrayList<>();
        rtList.add("qti.allplay.r.capabilities");
        return super.construct(mHost, "/qti/allplay/capabilities", rtList, ifList, isObserveSupported());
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
        return false;
    }
    
    /**
     * Order matters here: super(ipAddr) runs first, then construct, which reads the inherited
     * mHost.
     */
    public	CapabilitiesResourceClient(String ipAddr) throws OcException
	{
		super(ipAddr);
		construct();
	}
}
