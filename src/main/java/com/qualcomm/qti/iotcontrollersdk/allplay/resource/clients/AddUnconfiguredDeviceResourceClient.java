/*
 * Builds a client for the resource at /qti/allplay/multichannelGroupMain/addUnconfiguredDevice,
 * with type qti.allplay.r.addUnconfiguredDevice and the baseline interface. GET and observe are
 * reported unsupported and POST supported. Construction needs an address, which goes to the base
 * class before construct runs.
 */
package com.qualcomm.qti.iotcontrollersdk.allplay.resource.clients;

import com.qualcomm.qti.iotcontrollersdk.controller.IoTBaseResourceClient;

import java.util.ArrayList;
import java.util.List;

import org.iotivity.base.OcException;
import org.iotivity.base.OcResource;

/**
 * Class to represent a AddUnconfiguredDeviceResource Resource.
 */

public class AddUnconfiguredDeviceResourceClient extends IoTBaseResourceClient {

    private AddUnconfiguredDeviceResourceClient() {}

    public OcResource construct() throws OcException {
        List<String> ifList = new ArrayList<>();
        ifList.add("oic.if.baseline");
        List<String> rtList = new ArrayList<>();
        rtList.add("qti.allplay.r.addUnconfiguredDevice");
        return super.construct(mHost, "/qti/allplay/multichannelGroupMain/addUnconfiguredDevice", rtList, ifList, isObserveSupported());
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
     * construct reads the inherited mHost, so it must follow super(ipAddr). An OcException from
     * either call aborts creation of the client.
     */
    public	AddUnconfiguredDeviceResourceClient(String ipAddr) throws OcException
	{
		super(ipAddr);
		construct();
	}
}
