/*
 * Builds the client for the otaDownload resource at /qti/iotsys/otaDownload, type
 * qti.iotsys.r.otaDownload. Unlike the bluetooth clients it lists both the baseline and links-list
 * interfaces, yet its flags allow only POST, with neither GET nor observation.
 */
package com.qualcomm.qti.iotcontrollersdk.iotsys.resource.clients;

import com.qualcomm.qti.iotcontrollersdk.controller.IoTBaseResourceClient;

import java.util.ArrayList;
import java.util.List;

import org.iotivity.base.OcException;
import org.iotivity.base.OcResource;

public class DownloadFirmwareResourceClient extends IoTBaseResourceClient {

    private DownloadFirmwareResourceClient() {
    }

    public DownloadFirmwareResourceClient(String host) throws OcException {
        super(host);
        construct();
    }

    public OcResource construct() throws OcException {
        List<String> supportedInterfacesList = new ArrayList<>();

        supportedInterfacesList.add("oic.if.baseline");
        supportedInterfacesList.add("oic.if.ll");

        List<String> resourceTypes = new ArrayList<>();
        resourceTypes.add("qti.iotsys.r.otaDownload");

        // The observe flag passed here is false, which differs from the otaUpdate client at
        // /qti/iotsys/otaUpdate, which passes true.
        return super.construct(mHost, "/qti/iotsys/otaDownload", resourceTypes, supportedInterfacesList, isObserveSupported());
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
