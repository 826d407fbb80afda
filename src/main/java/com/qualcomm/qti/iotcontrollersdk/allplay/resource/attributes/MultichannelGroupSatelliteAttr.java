/*
 * Holds one integer version for a multichannel group satellite resource and converts it to and
 * from an OcRepresentation. unpack and checkDifference read "version" only when it is present,
 * while pack sets just the URI.
 */
package com.qualcomm.qti.iotcontrollersdk.allplay.resource.attributes;

import com.qualcomm.qti.iotcontrollersdk.controller.ResourceAttrUtils;
import com.qualcomm.qti.iotcontrollersdk.controller.interfaces.IResourceAttributes;

import org.iotivity.base.OcException;
import org.iotivity.base.OcRepresentation;

public class MultichannelGroupSatelliteAttr implements IResourceAttributes {

    public int mVersion;

    public MultichannelGroupSatelliteAttr() {
        mVersion = 0;
    }

    @Override
    public OcRepresentation pack() throws OcException {
        OcRepresentation rep = new OcRepresentation();

        // Only the URI is set; mVersion is not written into the representation.
        rep.setUri("/multichannel_group_satellite_rep_uri");

        return rep;
    }

    @Override
    public boolean unpack(OcRepresentation rep)
        throws OcException, NullPointerException {

        if(null == rep) {
            return false;
        }

        // Reports true whenever "version" is present, even if it equals the current value.
        boolean modified = false;

        if(rep.hasAttribute("version")) {
            mVersion = ResourceAttrUtils.intValueFromRepresentation(rep,
                "version");
            modified = true;
        }

        return modified;
    }

    @Override
    public boolean checkDifference(OcRepresentation rep)
        throws OcException {
        if(null == rep) {
            return false;
        }

        // A missing "version" counts as no difference; mVersion 0 against a representation version
        // of 2 gives true.
        return rep.hasAttribute("version") &&
            (mVersion != ResourceAttrUtils.intValueFromRepresentation(rep,
                "version"));
    }

    @Override
    public void setData(Object o) {
        // Objects of any other type are ignored.
        if(o instanceof MultichannelGroupSatelliteAttr) {
            mVersion = ((MultichannelGroupSatelliteAttr)o).mVersion;
        }
    }

    @Override
    public Object getData() {
        // Callers get a separate copy, so changing it leaves this instance unchanged.
        MultichannelGroupSatelliteAttr attr =
            new MultichannelGroupSatelliteAttr();

        attr.mVersion = mVersion;

        return attr;
    }
}
