/*
 * Holds one integer AirPlay home status and converts it to and from an IoTivity OcRepresentation
 * under the key airplayHomeStatus, with copy helpers for moving the value between instances.
 */
package com.qualcomm.qti.iotcontrollersdk.iotsys.resource.attributes;

import com.qualcomm.qti.iotcontrollersdk.controller.ResourceAttrUtils;
import com.qualcomm.qti.iotcontrollersdk.controller.interfaces.IResourceAttributes;

import org.iotivity.base.OcException;
import org.iotivity.base.OcRepresentation;

public class AirPlayAttr implements IResourceAttributes{
    public int mAirplayHomeStatus = 0;

    public AirPlayAttr(){
        this.mAirplayHomeStatus = 0;
    }

    @Override
    public OcRepresentation pack() throws OcException {
        OcRepresentation rep = new OcRepresentation();
        rep.setUri("/airplay_rep_uri");
        rep.setValue("airplayHomeStatus", mAirplayHomeStatus);
        return rep;
    }

    @Override
    public boolean unpack(OcRepresentation rep) throws OcException, NullPointerException {
        boolean diff = false;
        if (null == rep) {
            // A null representation reports no change and leaves the stored status untouched.
            return false;
        }

        if (rep.hasAttribute("airplayHomeStatus")) {
            mAirplayHomeStatus = ResourceAttrUtils.intValueFromRepresentation(rep, "airplayHomeStatus");
            // Reports a change whenever the key is present, even if the new value equals the old
            // one.
            diff = true;
        }
        return diff;
    }

    @Override
    public boolean checkDifference(OcRepresentation rep) throws OcException {
        if(null == rep){
            return false;
        }
        if(rep.hasAttribute("airplayHomeStatus")){
            // Returns true only when the key is present and its value differs; a missing key
            // counts as no difference.
            if(mAirplayHomeStatus != ResourceAttrUtils.intValueFromRepresentation(rep,"airplayHomeStatus")){
                return true;
            }
        }
        return false;
    }

    @Override
    public void setData(Object data) {
        // Any other type is ignored silently.
        if(data instanceof AirPlayAttr){
            mAirplayHomeStatus = ((AirPlayAttr) data).mAirplayHomeStatus;
        }
    }

    @Override
    public Object getData() {
        // Returns a fresh copy, so later edits to it do not alter this instance.
        AirPlayAttr atr = new AirPlayAttr();
        atr.mAirplayHomeStatus = mAirplayHomeStatus;
        return atr;
    }
}
