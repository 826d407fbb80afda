/*
 * Builds a POST-only client for /qti/allplay/group/groupDelete, with type
 * qti.allplay.r.groupDelete and the baseline interface. Creating one with an address initialises
 * the base class and then calls construct.
 */
package com.qualcomm.qti.iotcontrollersdk.allplay.resource.clients;

import com.qualcomm.qti.iotcontrollersdk.controller.IoTBaseResourceClient;

import java.util.ArrayList;
import java.util.List;

import org.iotivity.base.OcException;
import org.iotivity.base.OcResource;

/**
 * Class to represent a GroupDeleteResource Resource.
 */

public class GroupDeleteResourceClient extends IoTBaseResourceClient {

    private GroupDeleteResourceClient() {}

    public OcResource construct() throws OcException {
        List<String> ifList = new ArrayList<>();
        ifList.add("oic.if.baseline");
        List<String> rtList = new ArrayList<>();
        rtList.add("qti.allplay.r.groupDelete");
        return super.construct(mHost, "/qti/allplay/group/groupDelete", rtList, ifList, isObserveSupported());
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
    
    /**
     * construct depends on the inherited mHost, so it runs after super(ipAddr). Any OcException
     * from it means no instance is created.
     */
    public	GroupDeleteResourceClient(String ipAddr) throws OcException
	{
		super(ipAddr);
		construct();
	}
}
