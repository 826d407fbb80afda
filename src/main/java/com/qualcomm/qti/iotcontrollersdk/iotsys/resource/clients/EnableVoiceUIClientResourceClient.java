/*
 * Declares the enableVoiceUIClient resource under the voiceUI path,
 * /qti/iotsys/voiceUI/enableVoiceUIClient, with type qti.iotsys.r.enableVoiceUIClient and the
 * baseline interface. The public constructor builds it straight away through construct, and the
 * three capability overrides report POST as the only supported operation.
 */
package com.qualcomm.qti.iotcontrollersdk.iotsys.resource.clients;

import com.qualcomm.qti.iotcontrollersdk.controller.IoTBaseResourceClient;

import java.util.ArrayList;
import java.util.List;

import org.iotivity.base.OcException;
import org.iotivity.base.OcResource;

public class EnableVoiceUIClientResourceClient extends IoTBaseResourceClient {
    private EnableVoiceUIClientResourceClient() {
    }

    public EnableVoiceUIClientResourceClient(String host) throws OcException {
        super(host);
        construct();
    }

    public OcResource construct() throws OcException {
        List<String> supportedInterfacesList = new ArrayList<>();

        supportedInterfacesList.add("oic.if.baseline");

        // Only one resource type is given, and the list is created anew on every construct call.
        List<String> resourceTypes = new ArrayList<>();
        resourceTypes.add("qti.iotsys.r.enableVoiceUIClient");

        return super.construct(mHost, "/qti/iotsys/voiceUI/enableVoiceUIClient", resourceTypes, supportedInterfacesList, isObserveSupported());
    }

    @Override
    public boolean isGetSupported() {
        return false;
    }

    @Override
    public boolean isPostSupported() {
        return true;
    }

    @Override
    public boolean isObserveSupported() {
        return false;
    }
}
