/*
 * Builds the client for /qti/iotsys/voiceUI/deleteCredential, resource type
 * qti.iotsys.r.deleteCredential, which sits on the voiceUI path rather than the bluetooth or
 * zigbee ones. It offers the baseline interface, and its flags allow POST alone.
 */
package com.qualcomm.qti.iotcontrollersdk.iotsys.resource.clients;

import com.qualcomm.qti.iotcontrollersdk.controller.IoTBaseResourceClient;

import java.util.ArrayList;
import java.util.List;

import org.iotivity.base.OcException;
import org.iotivity.base.OcResource;

public class DeleteCredentialResourceClient extends IoTBaseResourceClient {
    private DeleteCredentialResourceClient() {
    }

    public DeleteCredentialResourceClient(String host) throws OcException {
        super(host);
        construct();
    }

    /**
     * The public constructor calls this once. Each call allocates fresh lists, asks the base class
     * for an OcResource and returns it to the caller.
     */
    public OcResource construct() throws OcException {
        List<String> supportedInterfacesList = new ArrayList<>();

        supportedInterfacesList.add("oic.if.baseline");

        List<String> resourceTypes = new ArrayList<>();
        resourceTypes.add("qti.iotsys.r.deleteCredential");

        return super.construct(mHost, "/qti/iotsys/voiceUI/deleteCredential", resourceTypes, supportedInterfacesList, isObserveSupported());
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
