/*
 * Builds a client for /qti/allplay/group/groupAddToGroup, typed qti.allplay.r.groupAddToGroup,
 * using the baseline interface. GET and observe are reported unsupported and POST supported. The
 * public constructor is the only way to create one: it passes the address to the base class, then
 * runs construct.
 */
package com.qualcomm.qti.iotcontrollersdk.allplay.resource.clients;

import com.qualcomm.qti.iotcontrollersdk.controller.IoTBaseResourceClient;

import java.util.ArrayList;
import java.util.List;

import org.iotivity.base.OcException;
import org.iotivity.base.OcResource;

/**
 * Class to represent a GroupAddToGroupResource Resource.
 */

public class GroupAddToGroupResourceClient extends IoTBaseResourceClient {

    /**
     * Private and empty, so outside code cannot build a client that skips construct.
     */
    private GroupAddToGroupResourceClient() {}

    public OcResource construct() throws OcException {
        List<String> ifList = new ArrayList<>();
        ifList.add("oic.if.baseline");
        List<String> rtList = new ArrayList<>();
        rtList.add("qti.allplay.r.groupAddToGroup");
        return super.construct(mHost, "/qti/allplay/group/groupAddToGroup", rtList, ifList, isObserveSupported());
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
    
    public	GroupAddToGroupResourceClient(String ipAddr) throws OcException
	{
		super(ipAddr);
		construct();
	}
}
