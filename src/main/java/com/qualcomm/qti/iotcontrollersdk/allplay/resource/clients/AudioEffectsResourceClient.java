/*
 * Builds a client for /qti/allplay/audioEffects, typed qti.allplay.r.audioEffects, on the baseline
 * interface. The overrides allow GET and observe but not POST. The public constructor passes the
 * address to the base class before calling construct.
 */
package com.qualcomm.qti.iotcontrollersdk.allplay.resource.clients;

import com.qualcomm.qti.iotcontrollersdk.controller.IoTBaseResourceClient;

import java.util.ArrayList;
import java.util.List;

import org.iotivity.base.OcException;
import org.iotivity.base.OcResource;

/**
 * Class to represent a AudioEffectsResource Resource.
 */

public class AudioEffectsResourceClient extends IoTBaseResourceClient {

    private AudioEffectsResourceClient() {}

    /**
     * Because isObserveSupported() returns true here, true is the observe flag handed to the base
     * class for this resource.
     */
    public OcResource construct() throws OcException {
        List<String> ifList = new ArrayList<>();
        ifList.add("oic.if.baseline");
        List<String> rtList = new ArrayList<>();
        rtList.add("qti.allplay.r.audioEffects");
        return super.construct(mHost, "/qti/allplay/audioEffects", rtList, ifList, isObserveSupported());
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
    
    public	AudioEffectsResourceClient(String ipAddr) throws OcException
	{
		super(ipAddr);
		construct();
	}
}
