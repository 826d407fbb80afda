/*
 * Holds a list of status entries for an add-configured-devices result and converts it to and from
 * an OcRepresentation under the "status" key. pack turns each entry into a child representation
 * and unpack rebuilds the list from them. checkDifference compares a representation with the
 * current list without changing it. getData and setData copy entries through each entry's own
 * getData.
 */
package com.qualcomm.qti.iotcontrollersdk.allplay.resource.attributes;

import com.qualcomm.qti.iotcontrollersdk.controller.interfaces.IResourceAttributes;

import java.util.ArrayList;
import java.util.List;

import org.iotivity.base.OcException;
import org.iotivity.base.OcRepresentation;

public class AddConfiguredDevicesOutAttr implements IResourceAttributes {

    public List<AddConfiguredDevicesStatusInfoAttr> mStatus = new ArrayList<>();


    @Override
    public boolean checkDifference(OcRepresentation rep) throws OcException {
        if(rep == null)
        {
            // A null representation counts as no difference rather than an error.
            return false;
        }

        if (rep.hasAttribute("status"))
        {
            OcRepresentation[] representations = (OcRepresentation[])rep.getValue("status");
            if(representations != null)
            {
                // Equal lengths are checked first so that mStatus.get(i) below stays in range; for
                // example, two stored entries against three received returns true at once.
                if(mStatus.size() != representations.length)
                {
                    return true;
                }
                for(int i = 0; i < representations.length; i++)
                {
                    if(mStatus.get(i).checkDifference(representations[i]))
                    {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    @Override
    public Object getData()
    {
        // Builds a new instance and fills it with each entry's getData result instead of sharing
        // this object's list.
        AddConfiguredDevicesOutAttr attr = new AddConfiguredDevicesOutAttr();
        for(AddConfiguredDevicesStatusInfoAttr status : mStatus)
        {
            attr.mStatus.add((AddConfiguredDevicesStatusInfoAttr)status.getData());
        }

        return attr;
    }

    @Override
    public OcRepresentation pack() throws OcException {
        OcRepresentation rep = new OcRepresentation();

        rep.setUri("/add_configured_devices_out_rep_uri");

        List<OcRepresentation> representations = new ArrayList<>();
        for(AddConfiguredDevicesStatusInfoAttr attr : mStatus)
        {
            representations.add(attr.pack());
        }
        // An empty list leaves "status" unset, so unpacking such a representation returns false
        // because hasAttribute fails.
        if(representations.size() > 0)
        {
            rep.setValue("status", representations.stream().toArray(OcRepresentation[]::new));
        }
        return rep;
    }

    @Override
    public void setData(Object otherData) {
        if(otherData instanceof AddConfiguredDevicesOutAttr)
        {
            AddConfiguredDevicesOutAttr attr = (AddConfiguredDevicesOutAttr)otherData;
            // Clearing first stops earlier entries from staying next to the copied ones.
            mStatus.clear();
            for(AddConfiguredDevicesStatusInfoAttr status : attr.mStatus)
            {
                mStatus.add((AddConfiguredDevicesStatusInfoAttr)status.getData());
            }
        }
    }

    @Override
    public boolean unpack(OcRepresentation rep) throws OcException, NullPointerException {
        boolean unpacking = false;
        if (rep == null) return false;

        if (rep.hasAttribute("status"))
        {
            OcRepresentation[] representations = (OcRepresentation[])rep.getValue("status");
            if(representations != null)
            {
                // Entries whose unpack returns false are dropped, so three received
                // representations with one failing leave two entries.
                mStatus.clear();
                for(OcRepresentation temp : representations)
                {
                    AddConfiguredDevicesStatusInfoAttr attr = new AddConfiguredDevicesStatusInfoAttr();
                    if(attr.unpack(temp))
                    {
                        mStatus.add(attr);
                    }
                }
            }
            // Reports success whenever the attribute exists, even if its value was null and the
            // list was left unchanged.
            unpacking = true;
        }
        return unpacking;
    }
}
