/*
 * Holds three string attributes and converts them to and from an IoTivity OcRepresentation. pack
 * writes all three keys under a fixed URI. unpack copies only the keys present in an incoming
 * representation, while checkDifference compares those same keys against the stored values without
 * changing anything. getData and setData move the values between instances field by field, so
 * callers can snapshot and restore them.
 */
package com.qualcomm.qti.iotcontrollersdk.iotsys.resource.attributes;

import com.qualcomm.qti.iotcontrollersdk.controller.ResourceAttrUtils;
import com.qualcomm.qti.iotcontrollersdk.controller.interfaces.IResourceAttributes;

import java.util.Objects;

import org.iotivity.base.OcException;
import org.iotivity.base.OcRepresentation;

public class OtaAttr implements IResourceAttributes
{
  /**
   * All three fields start as empty strings, so checkDifference compares against "" until unpack
   * or setData assigns real values.
   */
  public String mOtaPackageName = "";
  public String mCheckSumUpdate = "";
  public String mOtaStatesJson = "";
  public OtaAttr() {

  }
  /**
   * Keys absent from rep count as unchanged, so a representation with none of the three keys
   * returns false. The method returns at the first present key whose value differs: with a stored
   * name "a" and an incoming otaPackageName "b" it returns true without reading the other two
   * keys.
   */
  public boolean checkDifference(OcRepresentation rep) throws OcException {
    if (rep == null) {
      return false;
    }
    if (rep.hasAttribute("otaPackageName")) {
      if (!Objects.equals(this.mOtaPackageName, ResourceAttrUtils.stringValueFromRepresentation(rep, "otaPackageName"))) {
        return true;
      }
    }
    if (rep.hasAttribute("otaCheckSumUpdate")) {
      if (!Objects.equals(this.mCheckSumUpdate, ResourceAttrUtils.stringValueFromRepresentation(rep, "otaCheckSumUpdate"))) {
        return true;
      }
    }
    if (rep.hasAttribute("otaStatesJson")) {
      if (!Objects.equals(this.mOtaStatesJson, ResourceAttrUtils.stringValueFromRepresentation(rep, "otaStatesJson"))){
        return true;
      }
    }
    return false;
  }

  /**
   * Returns a fresh instance rather than this, so reassigning fields on the snapshot leaves this
   * object untouched; the immutable strings are shared by reference.
   */
  public Object getData() {
    OtaAttr ret = new OtaAttr();
    ret.mOtaPackageName = this.mOtaPackageName;
    ret.mCheckSumUpdate = this.mCheckSumUpdate;
    ret.mOtaStatesJson = this.mOtaStatesJson;
    return ret;
  }

  public OcRepresentation pack() throws OcException {
    OcRepresentation rep = new OcRepresentation();
    rep.setUri("/OTAUpdate_rep_uri");
    rep.setValue("otaPackageName", mOtaPackageName);
    rep.setValue("otaCheckSumUpdate", mCheckSumUpdate);
    rep.setValue("otaStatesJson", mOtaStatesJson);
    return rep;
  }

  /**
   * Any argument that is not an OtaAttr, including null, is ignored and leaves every field as it
   * was.
   */
  public void setData(final Object data) {
    if (data instanceof OtaAttr) {
      final OtaAttr updateData = (OtaAttr)data;
      mOtaPackageName = updateData.mOtaPackageName;
      mCheckSumUpdate = updateData.mCheckSumUpdate;
      mOtaStatesJson = updateData.mOtaStatesJson;
    }
  }

  /**
   * Unlike checkDifference, this reports true whenever a key is present, even if its value equals
   * the stored one. Missing keys keep their old values, so partial representations merge into the
   * current state.
   */
  public boolean unpack(OcRepresentation rep) throws OcException, NullPointerException {
    if (rep == null) {
      return false;
    }

    boolean updated = false;
    if (rep.hasAttribute("otaPackageName")) {
      mOtaPackageName =ResourceAttrUtils.stringValueFromRepresentation(rep, "otaPackageName");
      updated = true;
    }
    if (rep.hasAttribute("otaCheckSumUpdate")) {
      mCheckSumUpdate = ResourceAttrUtils.stringValueFromRepresentation(rep, "otaCheckSumUpdate");
      updated = true;
    }
    if (rep.hasAttribute("otaStatesJson")) {
      mOtaStatesJson = ResourceAttrUtils.stringValueFromRepresentation(rep, "otaStatesJson");
      updated = true;
    }
    return updated;
  }
}
