/*
 * Holds two string attributes, deviceId and groupId, and converts them to and from an IoTivity
 * OcRepresentation. pack builds a representation under a fixed URI. unpack copies whichever keys
 * are present. checkDifference compares the present keys without changing any state. getData and
 * setData copy both fields to and from another instance.
 */
package com.qualcomm.qti.iotcontrollersdk.allplay.resource.attributes;

import com.qualcomm.qti.iotcontrollersdk.controller.ResourceAttrUtils;
import com.qualcomm.qti.iotcontrollersdk.controller.interfaces.IResourceAttributes;

import org.iotivity.base.OcException;
import org.iotivity.base.OcRepresentation;

/**
 * Used by group_remove_from_group_in_rep;
 *
 * @see com.qualcomm.qti.iotcontrollersdk.controller.interfaces.IResourceAttributes
 */
public class GroupRemoveFromGroupInAttr implements IResourceAttributes {
    /**
     * deviceId String
     * groupId  String
     */
    public String mDeviceId = "";
    public String mGroupId = "";

    @Override
    public boolean checkDifference(OcRepresentation ocRepresentation) throws OcException {
        // A null representation counts as no difference.
        if (ocRepresentation == null) {
            return false;
        }

        // Returns true at the first present key whose value differs, ignoring case; absent keys
        // are never compared, so a representation with neither key gives false. For example,
        // stored "abc" against incoming "ABC" gives false.
        if (ocRepresentation.hasAttribute("deviceId") &&
                !(mDeviceId.equalsIgnoreCase(ResourceAttrUtils.stringValueFromRepresentation(ocRepresentation, "deviceId")))) {
            return true;
        }

        if (ocRepresentation.hasAttribute("groupId") &&
                !(mGroupId.equalsIgnoreCase(ResourceAttrUtils.stringValueFromRepresentation(ocRepresentation, "groupId")))) {
            return true;
        }


        return false;
    }

    @Override
    public Object getData() {
        // Returns a new instance, so callers cannot change this object's fields through the
        // result.
        GroupRemoveFromGroupInAttr attr = new GroupRemoveFromGroupInAttr();
        attr.mDeviceId = mDeviceId;
        attr.mGroupId = mGroupId;
        return attr;
    }

    @Override
    public OcRepresentation pack() throws OcException {
        OcRepresentation rep = new OcRepresentation();
        rep.setUri("/group_remove_from_group_in_rep_uri");
        // Both fields are always written, even when they are still empty strings.
        rep.setValue("deviceId", mDeviceId);
        rep.setValue("groupId", mGroupId);
        return rep;

    }

    @Override
    public void setData(Object data) {
        // Any other type, including null, is ignored and leaves both fields unchanged.
        if (data instanceof GroupRemoveFromGroupInAttr) {
            GroupRemoveFromGroupInAttr attr = ((GroupRemoveFromGroupInAttr) data);
            this.mDeviceId = attr.mDeviceId;
            this.mGroupId = attr.mGroupId;
        }


    }

    @Override
    public boolean unpack(OcRepresentation ocRepresentation) throws OcException, NullPointerException {
        boolean changeFlag = false;

        if (ocRepresentation == null) {
            return changeFlag;
        }

        // changeFlag becomes true whenever a key is present, even if its value equals the stored
        // one, unlike checkDifference.
        if (ocRepresentation.hasAttribute("deviceId")) {
            this.mDeviceId = ResourceAttrUtils.stringValueFromRepresentation(ocRepresentation, "deviceId");
            changeFlag = true;
        }
        if (ocRepresentation.hasAttribute("groupId")) {
            this.mGroupId = ResourceAttrUtils.stringValueFromRepresentation(ocRepresentation, "groupId");
            changeFlag = true;
        }

        return changeFlag;
    }
}
