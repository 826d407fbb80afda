/*
 * Builds a client for /qti/allplay/group/groupRemoveFromGroup, typed
 * qti.allplay.r.groupRemoveFromGroup, on the baseline interface. GET and observe are reported
 * unsupported and POST supported. The public constructor passes the address to the base class
 * before running construct.
 */
package com.qualcomm.qti.iotcontrollersdk.allplay.resource.clients;

import com.qualcomm.qti.iotcontrollersdk.controller.IoTBaseResourceClient;

import java.util.ArrayList;
import java.util.List;

import org.iotivity.base.OcException;
import org.iotivity.base.OcResource;

/**
 * Class to represent a GroupRemoveFromGroupResource Resource.
 */

public class GroupRemoveFromGroupResourceClient extends IoTBaseResourceClient {

    private GroupRemoveFromGroupResourceClient() {}

    /**
     * The observe argument comes from isObserveSupported(), here false, so changing that override
     * changes what construct passes.
     */
    public OcResource construct() throws OcException {
        List<String> ifList = new ArrayList<>();
        ifList.add("oic.if.baseline");
        List<String> rtList = new ArrayList<>();
        rtList.add("qti.allplay.r.groupRemoveFromGroup");
        return super.construct(mHost, "/qti/allplay/group/groupRemoveFromGroup", rtList, ifList, isObserveSupported());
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
    
    public	GroupRemoveFromGroupResourceClient(String ipAddr) throws OcException
	{
		super(ipAddr);
		construct();
	}
}
