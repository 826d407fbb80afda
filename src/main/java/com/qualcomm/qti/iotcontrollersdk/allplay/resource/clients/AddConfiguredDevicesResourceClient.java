/*
 * Builds a client for the resource at /qti/allplay/multichannelGroupMain/addConfiguredDevices,
 * typed qti.allplay.r.addConfiguredDevices, with only the baseline interface. The overrides report
 * POST as the one supported operation. The public constructor passes the address to the base class
 * before calling construct.
 */
package com.qualcomm.qti.iotcontrollersdk.allplay.resource.clients;

import com.qualcomm.qti.iotcontrollersdk.controller.IoTBaseResourceClient;

import java.util.ArrayList;
import java.util.List;

import org.iotivity.base.OcException;
import org.iotivity.base.OcResource;

/**
 * Class to represent a AddConfiguredDevicesResource Resource.
 */

public class AddConfiguredDevicesResourceClient extends IoTBaseResourceClient {

    private AddConfiguredDevicesResourceClient() {}

    /**
     * The last argument is isObserveSupported(), here false, so the observe flag passed on always
     * matches the override.
     */
    public OcResource construct() throws OcException {
        List<String> ifList = new ArrayList<>();
        ifList.add("oic.if.baseline");
        List<String> rtList = new ArrayList<>();
        rtList.add("qti.allplay.r.addConfiguredDevices");
        return super.construct(mHost, "/qti/allplay/multichannelGroupMain/addConfiguredDevices", rtList, ifList, isObserveSupported());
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
    
    public	AddConfiguredDevicesResourceClient(String ipAddr) throws OcException
	{
		super(ipAddr);
		construct();
	}
}
