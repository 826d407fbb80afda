/*
 * Builds a POST-only client for /qti/allplay/volumeControl/adjustVolume, with resource type
 * qti.allplay.r.adjustVolume, on the baseline interface. The public constructor hands the address
 * to the base class and then registers the resource through construct.
 */
package com.qualcomm.qti.iotcontrollersdk.allplay.resource.clients;

import com.qualcomm.qti.iotcontrollersdk.controller.IoTBaseResourceClient;

import java.util.ArrayList;
import java.util.List;

import org.iotivity.base.OcException;
import org.iotivity.base.OcResource;

/**
 * Class to represent a AdjustVolumeResource Resource.
 */

public class AdjustVolumeResourceClient extends IoTBaseResourceClient {

    /**
     * Private, so no outside code can make a client without an address, and so without construct
     * having been called.
     */
    private AdjustVolumeResourceClient() {}

    public OcResource construct() throws OcException {
        List<String> ifList = new ArrayList<>();
        ifList.add("oic.if.baseline");
        List<String> rtList = new ArrayList<>();
        rtList.add("qti.allplay.r.adjustVolume");
        return super.construct(mHost, "/qti/allplay/volumeControl/adjustVolume", rtList, ifList, isObserveSupported());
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
    
    public	AdjustVolumeResourceClient(String ipAddr) throws OcException
	{
		super(ipAddr);
		construct();
	}
}
