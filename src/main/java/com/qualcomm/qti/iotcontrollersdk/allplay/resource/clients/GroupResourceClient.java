/*
 * Builds a client for /qti/allplay/group, typed qti.allplay.r.group, and reports GET and observe
 * supported but not POST. The public constructor passes the address to the base class and then
 * calls construct.
 */
package com.qualcomm.qti.iotcontrollersdk.allplay.resource.clients;

import com.qualcomm.qti.iotcontrollersdk.controller.IoTBaseResourceClient;

import java.util.ArrayList;
import java.util.List;

import org.iotivity.base.OcException;
import org.iotivity.base.OcResource;

/**
 * Class to represent a GroupResource Resource.
 */

public class GroupResourceClient extends IoTBaseResourceClient {

    private GroupResourceClient() {}

    /**
     * Two interfaces are listed, oic.if.baseline then oic.if.ll, while the type list holds one
     * entry. Observe is passed as true.
     */
    public OcResource construct() throws OcException {
        List<String> ifList = new ArrayList<>();
        ifList.add("oic.if.baseline");
        ifList.add("oic.if.ll");
        List<String> rtList = new ArrayList<>();
        rtList.add("qti.allplay.r.group");
        return super.construct(mHost, "/qti/allplay/group", rtList, ifList, isObserveSupported());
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
    
    public GroupResourceClient(String ipAddr) throws OcException
	{
		super(ipAddr);
		construct();
	}
}
