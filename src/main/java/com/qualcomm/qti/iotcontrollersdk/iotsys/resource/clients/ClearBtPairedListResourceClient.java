/*
 * Declares the clearBtPairedList resource: type qti.iotsys.r.clearBtPairedList at
 * /qti/iotsys/bluetooth/clearBtPairedList, with only the baseline interface. POST is the only
 * operation reported as supported; GET and observation both return false.
 */
package com.qualcomm.qti.iotcontrollersdk.iotsys.resource.clients;

import com.qualcomm.qti.iotcontrollersdk.controller.IoTBaseResourceClient;

import java.util.ArrayList;
import java.util.List;

import org.iotivity.base.OcException;
import org.iotivity.base.OcResource;

public class ClearBtPairedListResourceClient extends IoTBaseResourceClient {
    private ClearBtPairedListResourceClient() {
    }

    public ClearBtPairedListResourceClient(String host) throws OcException {
        super(host);
        construct();
    }

    public OcResource construct() throws OcException {
        List<String> supportedInterfacesList = new ArrayList<>();

        supportedInterfacesList.add("oic.if.baseline");

        List<String> resourceTypes = new ArrayList<>();
        resourceTypes.add("qti.iotsys.r.clearBtPairedList");

        // mHost is the inherited field. Taking the observe flag from isObserveSupported, which
        // returns false, keeps the built resource and the reported flag from disagreeing.
        return super.construct(mHost, "/qti/iotsys/bluetooth/clearBtPairedList", resourceTypes, supportedInterfacesList, isObserveSupported());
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
