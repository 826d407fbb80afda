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

    public void getResource(OcResource.OnGetListener listener) throws OcException {
        if (!isGetSupported()) throw new OcException("GET not supported on " + mResource.getUri());
        mResource.get(listener);
    }

    public void postResource(OcRepresentation rep, OcResource.OnPostListener listener) throws OcException {
        if (!isPostSupported()) throw new OcException("POST not supported on " + mResource.getUri());
        mResource.post(rep, listener);
    }

    public void observeResource(OcResource.OnObserveListener listener) throws OcException {
        if (!isObserveSupported()) throw new OcException("observe not supported on " + mResource.getUri());
        mResource.observe(listener);
    }

    public void cancelObserve() throws OcException {
        mResource.cancelObserve();
    }
}
