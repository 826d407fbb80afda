/*
 * Builds a client for one resource at the path /qti/iotsys/voiceUI/startAVSOnboarding, with one
 * resource type and the baseline interface; the three overrides below mark observing and getting
 * as unsupported and posting as supported.
 */
package com.qualcomm.qti.iotcontrollersdk.iotsys.resource.clients;

import com.qualcomm.qti.iotcontrollersdk.controller.IoTBaseResourceClient;

import java.util.ArrayList;
import java.util.List;

import org.iotivity.base.OcException;
import org.iotivity.base.OcResource;

/**
 * StartAVSOnboarding resource client implementation.
 */

public class StartAVSOnboardingResourceClient extends IoTBaseResourceClient {

    private StartAVSOnboardingResourceClient() {
        // No access
    }

    public StartAVSOnboardingResourceClient(String host) throws OcException{
        super(host);
        // The OcResource from construct() is discarded here, and an OcException from it leaves
        // this constructor, so no object is returned.
        construct();
    }

    /**
     * This function constructs a "StartAVSOnboarding" resource client.
     *
     * @return OcResource - The mapped IoTivity object
     * @throws OcException
     */
    public OcResource construct() throws OcException {
        // interfaces supported by this resource
        List<String> ifList = new ArrayList<>();
        ifList.add("oic.if.baseline");

        List<String> rtList = new ArrayList<>();
        rtList.add("qti.iotsys.r.startAVSOnboarding");

        // Passes false for observing, read from isObserveSupported(), so changing that override
        // also changes this call.
        return super.construct(mHost, "/qti/iotsys/voiceUI/startAVSOnboarding", rtList, ifList, isObserveSupported());
    }

    @Override
    public boolean isObserveSupported() {
        return false;
    }

    @Override
    public boolean isGetSupported() {
        return false;
    }

    @Override
    public boolean isPostSupported() {
        return true;
    }
}
