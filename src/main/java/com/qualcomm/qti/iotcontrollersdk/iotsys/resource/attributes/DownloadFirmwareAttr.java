/*
 * Holds five string settings for a firmware download and converts them to and from an IoTivity
 * OcRepresentation. pack builds an outgoing representation from the fields, while unpack copies in
 * only the attributes a received representation carries. checkDifference reports whether any
 * carried attribute differs from the stored value, without changing state. getData and setData
 * copy all five fields between instances, so callers read or apply a snapshot rather than sharing
 * this object.
 */
package com.qualcomm.qti.iotcontrollersdk.iotsys.resource.attributes;

import com.qualcomm.qti.iotcontrollersdk.controller.ResourceAttrUtils;
import com.qualcomm.qti.iotcontrollersdk.controller.interfaces.IResourceAttributes;

import org.iotivity.base.OcException;
import org.iotivity.base.OcRepresentation;

public class DownloadFirmwareAttr implements IResourceAttributes {

    /**
     * Fields start as empty strings, so a freshly created instance packs five empty values rather
     * than nulls.
     */
    public String mOtaFirmwareUrl = "";
    public String mOtaCheckSum = "";
    public String mOtaUserNamePsw = "";
    public String mOtaVersion = "";
    public String mOtaPackageName = "";

    @Override
    public OcRepresentation pack() throws OcException {
        OcRepresentation representation = new OcRepresentation();
        // The URI is fixed, so every packed representation carries it whatever the field values
        // are.
        representation.setUri("/OTAUpdate_rep_uri");
        representation.setValue("otaFirmwareUrl", this.mOtaFirmwareUrl);
        representation.setValue("otaCheckSum", this.mOtaCheckSum);
        representation.setValue("otaUserNamePsw", this.mOtaUserNamePsw);
        representation.setValue("otaVersion", this.mOtaVersion);
        // The key "otaDownloadPackageName" does not match the field name; unpack and
        // checkDifference use the same key, so all three places must change together.
        representation.setValue("otaDownloadPackageName", this.mOtaPackageName);
        return representation;
    }

    @Override
    public boolean unpack(OcRepresentation rep) throws NullPointerException, OcException {
        if (rep == null) {
            return false;
        }
        // changed turns true whenever an attribute is present, even if its value equals the stored
        // one: receiving otaVersion "1.0" while mOtaVersion is already "1.0" still returns true.
        // checkDifference detects real changes.
        boolean changed = false;
        if (rep.hasAttribute("otaFirmwareUrl")) {
            mOtaFirmwareUrl = ResourceAttrUtils.stringValueFromRepresentation(rep, "otaFirmwareUrl");
            changed = true;
        }
        if (rep.hasAttribute("otaCheckSum")) {
            mOtaCheckSum = ResourceAttrUtils.stringValueFromRepresentation(rep, "otaCheckSum");
            changed = true;
        }
        if (rep.hasAttribute("otaUserNamePsw")) {
            mOtaUserNamePsw = ResourceAttrUtils.stringValueFromRepresentation(rep, "otaUserNamePsw");
            changed = true;
        }
        if (rep.hasAttribute("otaVersion")) {
            mOtaVersion = ResourceAttrUtils.stringValueFromRepresentation(rep, "otaVersion");
            changed = true;
        }
        if (rep.hasAttribute("otaDownloadPackageName")) {
            mOtaPackageName = ResourceAttrUtils.stringValueFromRepresentation(rep,
                    "otaDownloadPackageName");
            changed = true;
        }
        return changed;
    }

    @Override
    public boolean checkDifference(OcRepresentation rep) throws OcException {
        if (rep == null) {
            return false;
        }
        // Attributes missing from rep are skipped, so a representation with none of the five keys
        // returns false; the first differing attribute ends the check early.
        if (rep.hasAttribute("otaFirmwareUrl")) {
            if (differs(mOtaFirmwareUrl, ResourceAttrUtils.stringValueFromRepresentation(rep,
                    "otaFirmwareUrl"))) {
                return true;
            }
        }
        if (rep.hasAttribute("otaCheckSum")) {
            if (differs(mOtaCheckSum, ResourceAttrUtils.stringValueFromRepresentation(rep,
                    "otaCheckSum"))) {
                return true;
            }
        }
        if (rep.hasAttribute("otaUserNamePsw")) {
            if (differs(mOtaUserNamePsw, ResourceAttrUtils.stringValueFromRepresentation(rep,
                    "otaUserNamePsw"))) {
                return true;
            }
        }
        if (rep.hasAttribute("otaVersion")) {
            if (differs(mOtaVersion, ResourceAttrUtils.stringValueFromRepresentation(rep,
                    "otaVersion"))) {
                return true;
            }
        }
        if (rep.hasAttribute("otaDownloadPackageName")) {
            if (differs(mOtaPackageName, ResourceAttrUtils.stringValueFromRepresentation(rep,
                    "otaDownloadPackageName"))) {
                return true;
            }
        }
        return false;
    }

    // Null-safe comparison of string contents
    private static boolean differs(String current, String received) {
        // Two nulls count as equal, and a null stored value against a non-null received one counts
        // as different; for current "a" and received null, !"a".equals(null) gives true.
        return current == null ? received != null : !current.equals(received);
    }

    @Override
    public Object getData() {
        // A separate instance is returned, so later assignments to this object's fields do not
        // reach the caller's copy; sharing the immutable strings is enough.
        DownloadFirmwareAttr attr = new DownloadFirmwareAttr();
        attr.mOtaFirmwareUrl = mOtaFirmwareUrl;
        attr.mOtaCheckSum = mOtaCheckSum;
        attr.mOtaUserNamePsw = mOtaUserNamePsw;
        attr.mOtaVersion = mOtaVersion;
        attr.mOtaPackageName = mOtaPackageName;
        return attr;
    }

    @Override
    public void setData(Object data) {
        // Null or an object of any other type is ignored, leaving every field unchanged.
        if (data instanceof DownloadFirmwareAttr) {
            DownloadFirmwareAttr item = (DownloadFirmwareAttr) data;
            mOtaFirmwareUrl = item.mOtaFirmwareUrl;
            mOtaCheckSum = item.mOtaCheckSum;
            mOtaUserNamePsw = item.mOtaUserNamePsw;
            mOtaVersion = item.mOtaVersion;
            mOtaPackageName = item.mOtaPackageName;
        }
    }
}
