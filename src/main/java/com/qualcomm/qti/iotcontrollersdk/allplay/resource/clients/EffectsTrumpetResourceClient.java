/*
 * Builds a client for /qti/allplay/effectsTrumpet, with resource type qti.allplay.r.effectsTrumpet
 * and the baseline interface. All three overrides return true, so GET, observe and POST are
 * reported supported. Construction takes an address, which the base class receives before
 * construct runs.
 */
package com.qualcomm.qti.iotcontrollersdk.allplay.resource.clients;

import com.qualcomm.qti.iotcontrollersdk.controller.IoTBaseResourceClient;

import java.util.ArrayList;
import java.util.List;

import org.iotivity.base.OcException;
import org.iotivity.base.OcResource;

/**
 * Class to represent a EffectsTrumpetResource Resource.
 */

public class EffectsTrumpetResourceClient extends IoTBaseResourceClient {

    private EffectsTrumpetResourceClient() {}

    public OcResource construct() throws OcException {
        List<String> ifList = new ArrayList<>();
        ifList.add("oic.if.baseline");
        List<String> rtList = new ArrayList<>();
        rtList.add("qti.allplay.r.effectsTrumpet");
        return super.construct(mHost, "/qti/allplay/effectsTrumpet", rtList, ifList, isObserveSupported());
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

    /**
     * An OcException thrown by construct propagates out of this constructor, and no client is
     * created.
     */
    public	EffectsTrumpetResourceClient(String ipAddr) throws OcException
	{
		super(ipAddr);
		construct();
	}
}
