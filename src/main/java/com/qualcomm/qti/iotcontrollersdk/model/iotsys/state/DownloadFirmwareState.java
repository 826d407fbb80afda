/*
 * Keeps a device's firmware download parameters (checksum, URL, package name, user name/password
 * string and version) in one attribute object. Every accessor is synchronized on this instance, so
 * single-field setters, the bulk copy from another attribute object and the merge from an IoTivity
 * OcRepresentation never interleave. getData returns whatever GenericStateApi.getState gives for
 * the held object.
 */
package com.qualcomm.qti.iotcontrollersdk.model.iotsys.state;

import com.qualcomm.qti.iotcontrollersdk.iotsys.resource.attributes.DownloadFirmwareAttr;
import com.qualcomm.qti.iotcontrollersdk.model.allplay.state.ResourceState;
import com.qualcomm.qti.iotcontrollersdk.utils.GenericStateApi;

import org.iotivity.base.OcException;
import org.iotivity.base.OcRepresentation;

public class DownloadFirmwareState extends ResourceState {

    private final DownloadFirmwareAttr mDownloadFirmwareAttr = new DownloadFirmwareAttr();

    public synchronized DownloadFirmwareAttr getData() {
        return GenericStateApi.getState(mDownloadFirmwareAttr);
    }

    public synchronized String getOtaCheckSum() {
        return mDownloadFirmwareAttr.mOtaCheckSum;
    }

    public synchronized String getOtaFirmwareUrl() {
        return mDownloadFirmwareAttr.mOtaFirmwareUrl;
    }

    public synchronized String getOtaPackage() {
        // This reads the package-name field even though the getter and setter use the shorter name
        // OtaPackage.
        return mDownloadFirmwareAttr.mOtaPackageName;
    }

    public synchronized String getOtaUserNamePsw() {
        return mDownloadFirmwareAttr.mOtaUserNamePsw;
    }

    public synchronized String getOtaVersion() {
        return mDownloadFirmwareAttr.mOtaVersion;
    }

    public synchronized void setOtaCheckSum(String otaCheckSum) {
        mDownloadFirmwareAttr.mOtaCheckSum = otaCheckSum;
    }
    public synchronized void setOtaFirmwareUrl(String otaFirmwareUlr) {
        mDownloadFirmwareAttr.mOtaFirmwareUrl = otaFirmwareUlr;
    }

    public synchronized void setOtaPackage(String otaPackage) {    mDownloadFirmwareAttr.mOtaPackageName = otaPackage;}

    public synchronized void setOtaUserNamePsw(String otaPsw) {    mDownloadFirmwareAttr.mOtaUserNamePsw = otaPsw;}

    public synchronized void setOtaVersion(String otaVersion) {    mDownloadFirmwareAttr.mOtaVersion = otaVersion;}

    public synchronized void update(DownloadFirmwareAttr downloadFirmwareAttr) {
        // The copy into the held object is left to GenericStateApi.setState. The field is final,
        // so this can only change that object's contents and never replace it.
        GenericStateApi.setState(mDownloadFirmwareAttr, downloadFirmwareAttr);
    }

    public synchronized boolean update(OcRepresentation rep) throws OcException {
        // The boolean is whatever GenericStateApi.updateState reports, and OcException is not
        // caught here.
        return GenericStateApi.updateState(mDownloadFirmwareAttr, rep);
    }
}
