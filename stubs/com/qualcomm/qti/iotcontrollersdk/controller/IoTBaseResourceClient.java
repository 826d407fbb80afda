// Stands in for the IoT controller SDK's base resource client over IoTivity (SDK core not served anywhere).
package com.qualcomm.qti.iotcontrollersdk.controller;

import org.iotivity.base.OcException;
import org.iotivity.base.OcPlatform;
import org.iotivity.base.OcRepresentation;
import org.iotivity.base.OcResource;

import java.util.List;

public abstract class IoTBaseResourceClient {
    protected String mHost;
    protected OcResource mResource;

    protected IoTBaseResourceClient() {}

    protected IoTBaseResourceClient(String host) throws OcException {
        if (host == null || host.isEmpty()) throw new OcException("no host");
        mHost = host;
    }

    protected OcResource construct(String host, String uri, List<String> resourceTypes,
                                   List<String> interfaces, boolean observable) throws OcException {
        mResource = OcPlatform.constructResourceObject(host, uri, observable, resourceTypes, interfaces);
        return mResource;
    }

    public boolean isGetSupported() { return false; }
    public boolean isPostSupported() { return false; }
    public boolean isObserveSupported() { return false; }

    public void cancelObserve() throws OcException {
        mResource.cancelObserve();
    }
}
