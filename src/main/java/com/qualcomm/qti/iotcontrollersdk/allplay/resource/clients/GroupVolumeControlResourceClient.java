/*
 * Builds a client for /qti/allplay/groupVolumeControl, typed qti.allplay.r.groupVolumeControl, and
 * reports GET, observe and POST all supported. The public constructor gives the address to the
 * base class and then calls construct, which reads the inherited mHost.
 */
package com.qualcomm.qti.iotcontrollersdk.allplay.resource.clients;

import com.qualcomm.qti.iotcontrollersdk.controller.IoTBaseResourceClient;

import java.util.ArrayList;
import java.util.List;

import org.iotivity.base.OcException;
import org.iotivity.base.OcResource;

/**
 * Class to represent a GroupVolumeControlResource Resource.
 */

public class GroupVolumeControlResourceClient extends IoTBaseResourceClient {

    private GroupVolumeControlResourceClient() {}

    /**
     * The interface list carries two entries, oic.if.baseline and oic.if.ll. Observe is passed as
     * true because isObserveSupported() returns true.
     */
    public OcResource construct() throws OcException {
        List<String> ifList = new ArrayList<>();
        ifList.add("oic.if.baseline");
        ifList.add("oic.if.ll");
        List<String> rtList = new ArrayList<>();
        rtList.add("qti.allplay.r.groupVolumeControl");
        return super.construct(mHost, "/qti/allplay/groupVolumeControl", rtList, ifList, isObserveSupported());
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
    
    public	GroupVolumeControlResourceClient(String ipAddr) throws OcException
	{
		super(ipAddr);
		construct();
	}
}
