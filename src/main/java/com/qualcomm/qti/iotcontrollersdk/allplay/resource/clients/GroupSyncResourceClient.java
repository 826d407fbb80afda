/*
 * Builds a POST-only client for /qti/allplay/group/groupSync, with resource type
 * qti.allplay.r.groupSync and the baseline interface. The address goes to the base class first,
 * then construct runs from the public constructor.
 */
package com.qualcomm.qti.iotcontrollersdk.allplay.resource.clients;

import com.qualcomm.qti.iotcontrollersdk.controller.IoTBaseResourceClient;

import java.util.ArrayList;
import java.util.List;

import org.iotivity.base.OcException;
import org.iotivity.base.OcResource;

/**
 * Class to represent a GroupSyncResource Resource.
 */

public class GroupSyncResourceClient extends IoTBaseResourceClient {

    /**
     * Private, so every instance comes from the address-taking constructor and has had construct
     * called.
     */
    private GroupSyncResourceClient() {}

    public OcResource construct() throws OcException {
        List<String> ifList = new ArrayList<>();
        ifList.add("oic.if.baseline");
        List<String> rtList = new ArrayList<>();
        rtList.add("qti.allplay.r.groupSync");
        return super.construct(mHost, "/qti/allplay/group/groupSync", rtList, ifList, isObserveSupported());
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
    
    public	GroupSyncResourceClient(String ipAddr) throws OcException
	{
		super(ipAddr);
		construct();
	}
}
