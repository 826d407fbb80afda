/*
 * Builds a client for /qti/allplay/dolby, typed qti.allplay.r.dolby, on the baseline interface.
 * GET, observe and POST are all reported supported. The public constructor passes the address to
 * the base class before calling construct.
 */
package com.qualcomm.qti.iotcontrollersdk.allplay.resource.clients;

import com.qualcomm.qti.iotcontrollersdk.controller.IoTBaseResourceClient;

import java.util.ArrayList;
import java.util.List;

import org.iotivity.base.OcException;
import org.iotivity.base.OcResource;

/**
 * Class to represent a DolbyResource Resource.
 */

public class DolbyResourceClient extends IoTBaseResourceClient {

    private DolbyResourceClient() {}

    /**
     * isObserveSupported() returns true, so construct passes true as the final argument to the
     * base class.
     */
    public OcResource construct() throws OcException {
        List<String> ifList = new ArrayList<>();
        ifList.add("oic.if.baseline");
        List<String> rtList = new ArrayList<>();
        rtList.add("qti.allplay.r.dolby");
        return super.construct(mHost, "/qti/allplay/dolby", rtList, ifList, isObserveSupported());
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
    
    public	DolbyResourceClient(String ipAddr) throws OcException
	{
		super(ipAddr);
		construct();
	}
}
