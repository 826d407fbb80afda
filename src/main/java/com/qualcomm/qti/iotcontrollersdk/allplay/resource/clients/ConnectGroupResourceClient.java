/*
 * Builds a client for /qti/allplay/multichannelGroupMain/connectGroup, typed
 * qti.allplay.r.connectGroup, with only the baseline interface. Only POST is reported supported.
 * Creating one with an address sets up the base class and then calls construct.
 */
package com.qualcomm.qti.iotcontrollersdk.allplay.resource.clients;

import com.qualcomm.qti.iotcontrollersdk.controller.IoTBaseResourceClient;

import java.util.ArrayList;
import java.util.List;

import org.iotivity.base.OcException;
import org.iotivity.base.OcResource;

/**
 * Class to represent a ConnectGroupResource Resource.
 */

public class ConnectGroupResourceClient extends IoTBaseResourceClient {

    private ConnectGroupResourceClient() {}

    /**
     * Both lists are new on each call and hold one entry each: one interface and one resource
     * type.
     */
    public OcResource construct() throws OcException {
        List<String> ifList = new ArrayList<>();
        ifList.add("oic.if.baseline");
        List<String> rtList = new ArrayList<>();
        rtList.add("qti.allplay.r.connectGroup");
        return super.construct(mHost, "/qti/allplay/multichannelGroupMain/connectGroup", rtList, ifList, isObserveSupported());
    }

    @Override
    public boolean isGetSupported() {
        return false;
    }

    @Override
    public boolean isObserveSupported() {
        return false;
    }

    @Override
    public boolean isPostSupported() {
        return true;
    }
    
    public	ConnectGroupResourceClient(String ipAddr) throws OcException
	{
		super(ipAddr);
		construct();
	}
}
