/*
 * Builds a client for /qti/allplay/group/groupCreate, with resource type qti.allplay.r.groupCreate
 * and the baseline interface. Only POST is reported supported. The public constructor sets up the
 * base class with the address before calling construct.
 */
package com.qualcomm.qti.iotcontrollersdk.allplay.resource.clients;

import com.qualcomm.qti.iotcontrollersdk.controller.IoTBaseResourceClient;

import java.util.ArrayList;
import java.util.List;

import org.iotivity.base.OcException;
import org.iotivity.base.OcResource;

/**
 * Class to represent a GroupCreateResource Resource.
 */

public class GroupCreateResourceClient extends IoTBaseResourceClient {

    private GroupCreateResourceClient() {}

    /**
     * Each call builds new one-entry interface and type lists and passes the overridden observe
     * flag, false, to the base class.
     */
    public OcResource construct() throws OcException {
        List<String> ifList = new ArrayList<>();
        ifList.add("oic.if.baseline");
        List<String> rtList = new ArrayList<>();
        rtList.add("qti.allplay.r.groupCreate");
        return super.construct(mHost, "/qti/allplay/group/groupCreate", rtList, ifList, isObserveSupported());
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
    
    public	GroupCreateResourceClient(String ipAddr) throws OcException
	{
		super(ipAddr);
		construct();
	}
}
