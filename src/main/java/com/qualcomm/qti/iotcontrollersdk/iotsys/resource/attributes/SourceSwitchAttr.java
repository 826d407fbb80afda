/*
 * Wraps a single string attribute, sourceType, and moves it between this object and an IoTivity
 * OcRepresentation. pack always writes the key under a fixed URI, unpack copies it only when
 * present, and checkDifference compares it without assigning. getData and setData copy the value
 * to and from another instance.
 */
package com.qualcomm.qti.iotcontrollersdk.iotsys.resource.attributes;

import com.qualcomm.qti.iotcontrollersdk.controller.ResourceAttrUtils;
import com.qualcomm.qti.iotcontrollersdk.controller.interfaces.IResourceAttributes;

import java.util.Objects;

import org.iotivity.base.OcException;
import org.iotivity.base.OcRepresentation;

public class SourceSwitchAttr implements IResourceAttributes
{
  public String mSourceType = "";
  public SourceSwitchAttr() {

  }
  /**
   * Returns true only when rep carries sourceType with a value different from the stored one; a
   * null rep or an absent key both yield false.
   */
  public boolean checkDifference(OcRepresentation rep) throws OcException {
    if (rep == null) {
      return false;
    }
    if (rep.hasAttribute("sourceType")) {
      if (!Objects.equals(this.mSourceType, ResourceAttrUtils.stringValueFromRepresentation(rep, "sourceType"))) {
        return true;
      }
    }
    return false;
  }

  public Object getData() {
    SourceSwitchAttr ret = new SourceSwitchAttr();
    ret.mSourceType = this.mSourceType;
    return ret;
  }

  public OcRepresentation pack() throws OcException {
    OcRepresentation rep = new OcRepresentation();
    rep.setUri("/sourceSwitch_rep_uri");
    rep.setValue("sourceType", mSourceType);
    return rep;
  }

  /**
   * A null or non-SourceSwitchAttr argument is silently ignored.
   */
  public void setData(final Object data) {
    if (data instanceof SourceSwitchAttr) {
      final SourceSwitchAttr updateData = (SourceSwitchAttr)data;
      mSourceType = updateData.mSourceType;
    }
  }

  /**
   * Returns true whenever sourceType is present, even if it matches the stored value; an absent
   * key leaves mSourceType unchanged and yields false.
   */
  public boolean unpack(OcRepresentation rep) throws OcException, NullPointerException {
    if (rep == null) {
      return false;
    }

    boolean updated = false;
    if (rep.hasAttribute("sourceType")) {
      mSourceType =ResourceAttrUtils.stringValueFromRepresentation(rep, "sourceType");
      updated = true;
    }
    return updated;
  }
}
