/*
 * Holds one device's AirPlay attribute set behind the instance lock, so the single-field
 * accessors, the whole-object reads and writes through GenericStateApi and the merge from an
 * IoTivity OcRepresentation never interleave with each other.
 */
package com.qualcomm.qti.iotcontrollersdk.model.iotsys.state;

import com.qualcomm.qti.iotcontrollersdk.iotsys.resource.attributes.AirPlayAttr;
import com.qualcomm.qti.iotcontrollersdk.model.allplay.state.ResourceState;
import com.qualcomm.qti.iotcontrollersdk.utils.GenericStateApi;

import org.iotivity.base.OcException;
import org.iotivity.base.OcRepresentation;

public class AirPlayState extends ResourceState {

    private final AirPlayAttr mAirPlayAttr = new AirPlayAttr();

    public synchronized int getAirplayHomeStatus() {
        return mAirPlayAttr.mAirplayHomeStatus;
    }

    public synchronized AirPlayAttr getData() {
        return GenericStateApi.getState(mAirPlayAttr);
    }

    public synchronized void setAirplayHomeStatus(
            int airplayHomeStatus) {
        mAirPlayAttr.mAirplayHomeStatus = airplayHomeStatus;
    }

    public synchronized void update(AirPlayAttr airPlayAttr) {
        GenericStateApi.setState(mAirPlayAttr, airPlayAttr);
    }

    public synchronized boolean update(OcRepresentation rep) throws OcException {
        // The result comes straight from GenericStateApi.updateState, and an OcException raised
        // while reading the representation is passed on to the caller, not caught here.
        return GenericStateApi.updateState(mAirPlayAttr, rep);
    }
}
