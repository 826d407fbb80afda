/*
 * Builds a POST-only client for /qti/allplay/groupVolumeControl/groupVolumeSync, typed
 * qti.allplay.r.groupVolumeSync, on the baseline interface. Its path lies beneath
 * /qti/allplay/groupVolumeControl. The public constructor passes the address to the base class
 * before calling construct.
 */
package com.qualcomm.qti.iotcontrollersdk.allplay.resource.clients;

import com.qualcomm.qti.iotcontrollersdk.controller.IoTBaseResourceClient;

import java.util.ArrayList;
import java.util.List;

import org.iotivity.base.OcException;
import org.iotivity.base.OcResource;

/**
 * Class to represent a GroupVolumeSyncResource Resource.
 */

public class GroupVolumeSyncResourceClient extends IoTBaseResourceClient {

    private GroupVolumeSyncResourceClient() {}

    public OcResource construct() throws OcException {
        List<String> ifList = new ArrayList<>();
        ifList.add("oic.if.baseline");
        List<String> rtList = new ArrayList<>();
        rtList.add("qti.allplay.r.groupVolumeSync");
        return super.construct(mHost, "/qti/allplay/groupVolumeControl/groupVolumeSync", rtList, ifList, isObserveSupported());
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
     * An OcException from super(ipAddr) or from construct propagates, so no client is returned.
     */
    public	GroupVolumeSyncResourceClient(String ipAddr) throws OcException
	{
		super(ipAddr);
		construct();
	}
}
