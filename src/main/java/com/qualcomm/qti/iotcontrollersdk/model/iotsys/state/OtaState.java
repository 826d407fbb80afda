/*
 * Tracks a device's OTA update state: a checksum, a package name and a status kept as a raw JSON
 * string. getOtaStates parses that string into an OtaStatusBean on each call. The other members
 * read or write single fields, or the whole attribute object through GenericStateApi, and all of
 * them are synchronized on the instance.
 */
package com.qualcomm.qti.iotcontrollersdk.model.iotsys.state;

import com.qualcomm.qti.iotcontrollersdk.iotsys.resource.attributes.OtaAttr;
import com.qualcomm.qti.iotcontrollersdk.model.allplay.state.ResourceState;
import com.qualcomm.qti.iotcontrollersdk.repository.OtaStatusBean;
import com.qualcomm.qti.iotcontrollersdk.utils.GenericStateApi;

import org.iotivity.base.OcException;
import org.iotivity.base.OcRepresentation;
import org.json.JSONException;
import org.json.JSONObject;

public class OtaState extends ResourceState {

    private final OtaAttr mOtaAttr = new OtaAttr();

    public synchronized String getCheckSumUpdate() {
        return mOtaAttr.mCheckSumUpdate;
    }

    public synchronized OtaAttr getData() {
        return GenericStateApi.getState(mOtaAttr);
    }

    public synchronized String getOtaPackage() {
        return mOtaAttr.mOtaPackageName;
    }

    public synchronized OtaStatusBean getOtaStates() {
        // Each call returns a new bean. When no JSON string has been stored, the bean comes back
        // with none of its setters called.
        OtaStatusBean bean = new OtaStatusBean();
        if(mOtaAttr.mOtaStatesJson != null) {
            try {
                JSONObject jsonObject = new JSONObject(mOtaAttr.mOtaStatesJson);
                // The keys are read in order, so a parse error stops partway through. For
                // {"version":"2.1","progress":40}, the version and progress are set, then the
                // missing "status" key throws. The bean is still returned with version 2.1 and
                // progress 40 but no status.
                bean.setVersion(jsonObject.getString("version"));
                bean.setProgress(jsonObject.getInt("progress"));
                bean.setStatus(jsonObject.getInt("status"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return  bean;
    }

    public synchronized String getOtaStatesJson() {return mOtaAttr.mOtaStatesJson;}

    public synchronized void setCheckSumUpdate(String checkSum) {
        mOtaAttr.mCheckSumUpdate = checkSum;
    }

    public synchronized void setOtaPackage(String otaPackage) {
        mOtaAttr.mOtaPackageName = otaPackage;
    }

    public synchronized void setOtaStatesJson(String otaStatesJson) {
        mOtaAttr.mOtaStatesJson = otaStatesJson;
    }

    public synchronized void update(OtaAttr otaAttr) {
        GenericStateApi.setState(mOtaAttr, otaAttr);
    }

    public synchronized boolean update(OcRepresentation rep) throws OcException {
        return GenericStateApi.updateState(mOtaAttr, rep);
    }
}
