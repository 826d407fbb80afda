/*
 * Keeps four integer and two string attributes and converts them to and from an IoTivity
 * OcRepresentation. pack writes all six keys under a fixed URI. unpack overwrites only the keys
 * present, while checkDifference reports whether any present key differs from the stored value
 * without assigning anything. Integers are compared with != and strings with Objects.equals, which
 * treats two nulls as equal, so the null defaults of the string fields compare without special
 * handling. getData and setData copy all six values between instances.
 */
package com.qualcomm.qti.iotcontrollersdk.iotsys.resource.attributes;

import com.qualcomm.qti.iotcontrollersdk.controller.ResourceAttrUtils;
import com.qualcomm.qti.iotcontrollersdk.controller.interfaces.IResourceAttributes;

import java.util.Objects;

import org.iotivity.base.OcException;
import org.iotivity.base.OcRepresentation;

public class StereoAttr implements IResourceAttributes
{
  /**
   * The integer fields start at 0 and the two string fields start at null, and these are the
   * values pack sends until unpack or setData replaces them.
   */
  public int mStereoType = 0;
  public int mStereoGroupId = 0;
  public int mStereoMasterVerify = 0;
  public String mStereoMasterSerialNumber = null;
  public int mStereoGroupVerify = 0;
  public String mStereoGroupName = null;
  public StereoAttr() {

  }
  /**
   * Keys are checked in a fixed order, and the method returns at the first difference. For
   * example, with both stereoType and stereoGroupId stored as 0, a rep holding stereoType 0 and
   * stereoGroupId 2 passes the first check and returns true at the second. Absent keys are
   * skipped, so an empty representation returns false.
   */
  public boolean checkDifference(OcRepresentation rep) throws OcException {
    if (rep == null) {
      return false;
    }
    if (rep.hasAttribute("stereoType")) {
      if (this.mStereoType != ResourceAttrUtils.intValueFromRepresentation(rep, "stereoType")) {
        return true;
      }
    }
    if (rep.hasAttribute("stereoGroupId")) {
      if (this.mStereoGroupId != ResourceAttrUtils.intValueFromRepresentation(rep, "stereoGroupId")) {
        return true;
      }
    }
    if (rep.hasAttribute("stereoMasterVerify")) {
      if (this.mStereoMasterVerify != ResourceAttrUtils.intValueFromRepresentation(rep, "stereoMasterVerify")) {
        return true;
      }
    }
    if (rep.hasAttribute("stereoMasterSerialNumber")) {
      if (!Objects.equals(this.mStereoMasterSerialNumber, ResourceAttrUtils.stringValueFromRepresentation(rep, "stereoMasterSerialNumber"))) {
        return true;
      }
    }
    if (rep.hasAttribute("stereoGroupVerify")) {
      if (this.mStereoGroupVerify != ResourceAttrUtils.intValueFromRepresentation(rep, "stereoGroupVerify")) {
        return true;
      }
    }
    if (rep.hasAttribute("stereoGroupName")) {
      if (!Objects.equals(this.mStereoGroupName, ResourceAttrUtils.stringValueFromRepresentation(rep, "stereoGroupName"))) {
        return true;
      }
    }
    return false;
  }

  /**
   * Builds a separate instance holding the same six values, so callers can modify the snapshot
   * without affecting this object's state.
   */
  public Object getData() {
    StereoAttr ret = new StereoAttr();
    ret.mStereoType = this.mStereoType;
    ret.mStereoGroupId = this.mStereoGroupId;
    ret.mStereoMasterVerify = this.mStereoMasterVerify;
    ret.mStereoMasterSerialNumber = this.mStereoMasterSerialNumber;
    ret.mStereoGroupVerify = this.mStereoGroupVerify;
    ret.mStereoGroupName = this.mStereoGroupName;
    return ret;
  }

  /**
   * Every key is written whether or not it was ever received, so a freshly constructed instance
   * packs zeros for the integers and the null defaults for the two strings.
   */
  public OcRepresentation pack() throws OcException {
    OcRepresentation rep = new OcRepresentation();
    rep.setUri("/stereo_rep_uri");
    rep.setValue("stereoType", mStereoType);
    rep.setValue("stereoGroupId", mStereoGroupId);
    rep.setValue("stereoMasterVerify", mStereoMasterVerify);
    rep.setValue("stereoMasterSerialNumber", mStereoMasterSerialNumber);
    rep.setValue("stereoGroupVerify", mStereoGroupVerify);
    rep.setValue("stereoGroupName", mStereoGroupName);
    return rep;
  }

  /**
   * Arguments that are not StereoAttr, including null, are ignored; otherwise all six fields are
   * overwritten together.
   */
  public void setData(final Object data) {
    if (data instanceof StereoAttr) {
      final StereoAttr updateData = (StereoAttr)data;
      mStereoType = updateData.mStereoType;
      mStereoGroupId = updateData.mStereoGroupId;
      mStereoMasterVerify = updateData.mStereoMasterVerify;
      mStereoMasterSerialNumber = updateData.mStereoMasterSerialNumber;
      mStereoGroupVerify = updateData.mStereoGroupVerify;
      mStereoGroupName = updateData.mStereoGroupName;
    }
  }

  /**
   * Applies a partial update. For example, a rep containing only stereoGroupVerify 1 sets that
   * field to 1, keeps the other five, and returns true. The result reports that a key was present,
   * not that a value changed.
   */
  public boolean unpack(OcRepresentation rep) throws OcException, NullPointerException {
    if (rep == null) {
      return false;
    }

    boolean updated = false;
    if (rep.hasAttribute("stereoType")) {
      mStereoType =ResourceAttrUtils.intValueFromRepresentation(rep, "stereoType");
      updated = true;
    }
    if (rep.hasAttribute("stereoGroupId")) {
      mStereoGroupId =ResourceAttrUtils.intValueFromRepresentation(rep, "stereoGroupId");
      updated = true;
    }
    if (rep.hasAttribute("stereoMasterVerify")) {
      mStereoMasterVerify =ResourceAttrUtils.intValueFromRepresentation(rep, "stereoMasterVerify");
      updated = true;
    }
    if (rep.hasAttribute("stereoMasterSerialNumber")) {
      mStereoMasterSerialNumber =ResourceAttrUtils.stringValueFromRepresentation(rep, "stereoMasterSerialNumber");
      updated = true;
    }
    if (rep.hasAttribute("stereoGroupVerify")) {
      mStereoGroupVerify =ResourceAttrUtils.intValueFromRepresentation(rep, "stereoGroupVerify");
      updated = true;
    }
    if (rep.hasAttribute("stereoGroupName")) {
      mStereoGroupName =ResourceAttrUtils.stringValueFromRepresentation(rep, "stereoGroupName");
      updated = true;
    }
    return updated;
  }
}
