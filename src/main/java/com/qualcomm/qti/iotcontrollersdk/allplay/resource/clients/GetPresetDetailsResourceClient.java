/*
 * Builds a POST-only client for /qti/allplay/equalizer/getPresetDetails, with type
 * qti.allplay.r.getPresetDetails and the baseline interface. Its path sits beneath
 * /qti/allplay/equalizer. The public constructor gives the address to the base class before
 * calling construct.
 */
package com.qualcomm.qti.iotcontrollersdk.allplay.resource.clients;

import com.qualcomm.qti.iotcontrollersdk.controller.IoTBaseResourceClient;

import java.util.ArrayList;
import java.util.List;

import org.iotivity.base.OcException;
import org.iotivity.base.OcResource;

/**
 * Class to represent a GetPresetDetailsResource Resource.
 */

public class GetPresetDetailsResourceClient extends IoTBaseResourceClient {

    private GetPresetDetailsResourceClient() {}

    public OcResource construct() throws OcException {
        List<String> ifList = new ArrayList<>();
        ifList.add("oic.if.baseline");
        List<String> rtList = new ArrayList<>();
        rtList.add("qti.allplay.r.getPresetDetails");
        return super.construct(mHost, "/qti/allplay/equalizer/getPresetDetails", rtList, ifList, isObserveSupported());
    }

    @Override
    public boolean isGetSupported() {
        return false;
    }

    /**
     * Returning false here also makes construct pass false as its observe flag.
     */
    @Override
    public boolean isObserveSupported() {
        return false;
    }

    @Override
    public boolean isPostSupported() {
        return true;
    }
    
    public	GetPresetDetailsResourceClient(String ipAddr) throws OcException
	{
		super(ipAddr);
		construct();
	}
}
