/*
 * Builds a client for /qti/allplay/equalizer, typed qti.allplay.r.equalizer, and reports GET,
 * observe and POST all supported. The public constructor hands the address to the base class and
 * then calls construct.
 */
package com.qualcomm.qti.iotcontrollersdk.allplay.resource.clients;

import com.qualcomm.qti.iotcontrollersdk.controller.IoTBaseResourceClient;

import java.util.ArrayList;
import java.util.List;

import org.iotivity.base.OcException;
import org.iotivity.base.OcResource;

/**
 * Class to represent a EqualizerResource Resource.
 */

public class EqualizerResourceClient extends IoTBaseResourceClient {

    private EqualizerResourceClient() {}

    /**
     * Unlike the single-interface clients, this one lists two interfaces, oic.if.baseline and then
     * oic.if.ll. The interface list passed on therefore has two entries, while the type list has
     * one.
     */
    public OcResource construct() throws OcException {
        List<String> ifList = new ArrayList<>();
        ifList.add("oic.if.baseline");
        ifList.add("oic.if.ll");
        List<String> rtList = new ArrayList<>();
        rtList.add("qti.allplay.r.equalizer");
        return super.construct(mHost, "/qti/allplay/equalizer", rtList, ifList, isObserveSupported());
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
    
    public	EqualizerResourceClient(String ipAddr) throws OcException
	{
		super(ipAddr);
		construct();
	}
}
