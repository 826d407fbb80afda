/*
 * Stores a device's current source type as a string inside one attribute object. It exposes that
 * value through synchronized accessors, a bulk copy through GenericStateApi.setState and a merge
 * from an IoTivity OcRepresentation, whose boolean result comes from GenericStateApi.updateState.
 */
package com.qualcomm.qti.iotcontrollersdk.model.iotsys.state;

import com.qualcomm.qti.iotcontrollersdk.iotsys.resource.attributes.SourceSwitchAttr;
import com.qualcomm.qti.iotcontrollersdk.model.allplay.state.ResourceState;
import com.qualcomm.qti.iotcontrollersdk.utils.GenericStateApi;

import org.iotivity.base.OcException;
import org.iotivity.base.OcRepresentation;

public class SourceSwitchState extends ResourceState {

    private final SourceSwitchAttr mSourceSwitchAttr = new SourceSwitchAttr();

    public synchronized SourceSwitchAttr getData() {
        return GenericStateApi.getState(mSourceSwitchAttr);
    }

    public synchronized String getSourceType() {
        return mSourceSwitchAttr.mSourceType;
    }

    public synchronized void setSourceType(String sourceType) {
        mSourceSwitchAttr.mSourceType =sourceType;
    }
    /**
     * The field is final, so an update can only change the held object's contents and never
     * replace it.
     */
    public synchronized void update(SourceSwitchAttr sourceSwitchAttr) {
        GenericStateApi.setState(mSourceSwitchAttr, sourceSwitchAttr);
    }

    public synchronized boolean update(OcRepresentation rep) throws OcException {
        return GenericStateApi.updateState(mSourceSwitchAttr, rep);
    }

}
