package com.qualcomm.qti.iotcontrollersdk.model.iotsys.state;

import com.qualcomm.qti.iotcontrollersdk.iotsys.resource.attributes.StereoAttr;
import com.qualcomm.qti.iotcontrollersdk.model.allplay.state.ResourceState;
import com.qualcomm.qti.iotcontrollersdk.utils.GenericStateApi;

import org.iotivity.base.OcException;
import org.iotivity.base.OcRepresentation;

/**
 * Class implementing stereo  state.
 */
public class StereoState extends ResourceState {

    /**
     * The one attribute holder is final and is read and written only inside this object's
     * synchronized methods, so any new access to it must also hold this lock.
     */
    private final StereoAttr mStereoAttr = new StereoAttr();

    /**
     * Function to get the stereo data of resource.
     *
     * @return stereo data of resource.
     */
    public synchronized StereoAttr getData() {
        // GenericStateApi decides whether the caller gets this instance or a copy. Any use of the
        // result after return is outside this object's lock.
        return GenericStateApi.getState(mStereoAttr);
    }

    /**
     * Function to get the stereo group Id of stereo.
     *
     * @return stereo group Id of stereo.
     */
    public synchronized int getStereoGroupId() {
        return mStereoAttr.mStereoGroupId;
    }

    /**
     * Function to get the stereo group name of stereo.
     *
     * @return stereo group name of stereo.
     */
    public synchronized String getStereoGroupName() {
        return mStereoAttr.mStereoGroupName;
    }

    /**
     * Function to get the stereo group verify of stereo.
     *
     * @return stereo group verify of stereo.
     */
    public synchronized int getStereoGroupVerify() {
        return mStereoAttr.mStereoGroupVerify;
    }

    /**
     * Function to get the stereo master serial number of stereo.
     *
     * @return stereo master serial number of stereo.
     */
    public synchronized String getStereoMasterSerialNumber() {
        return mStereoAttr.mStereoMasterSerialNumber;
    }

    /**
     * Function to get the stereo master verify of stereo.
     *
     * @return stereo master verify of stereo.
     */
    public synchronized int getStereoMasterVerify() {
        return mStereoAttr.mStereoMasterVerify;
    }

    /**
     * Function to get the stereo type of stereo.
     *
     * @return stereo type of stereo.
     */
    public synchronized int getStereoType() {
        return mStereoAttr.mStereoType;
    }

    /**
     * Function to set the stereo group Id of stereo.
     *
     * @param stereoGroupId stereo group Id of stereo.
     */
    public synchronized void setStereoGroupId(int stereoGroupId) {
        // The setters store each value as given, with no range check, so any int is accepted.
        mStereoAttr.mStereoGroupId = stereoGroupId;
    }

    /**
     * Function to set the stereo group name of stereo.
     *
     * @param stereoGroupName stereo group name of stereo.
     */
    public synchronized void setStereoGroupName(String stereoGroupName) {
        // A null name is stored as is.
        mStereoAttr.mStereoGroupName = stereoGroupName;
    }

    /**
     * Function to set the stereo group verify of stereo.
     *
     * @param stereoGroupVerify stereo group verify of stereo.
     */
    public synchronized void setStereoGroupVerify(int stereoGroupVerify) {
        mStereoAttr.mStereoGroupVerify = stereoGroupVerify;
    }

    /**
     * Function to set the stereo master serial number of stereo.
     *
     * @param stereoMasterSerialNumber stereo master serial number of stereo.
     */
    public synchronized void setStereoMasterSerialNumber(String stereoMasterSerialNumber) {
        // A null serial number is stored as is.
        mStereoAttr.mStereoMasterSerialNumber = stereoMasterSerialNumber;
    }

    /**
     * Function to set the stereo master verify of stereo.
     *
     * @param stereoMasterVerify stereo master verify of stereo.
     */
    public synchronized void setStereoMasterVerify(int stereoMasterVerify) {
        mStereoAttr.mStereoMasterVerify = stereoMasterVerify;
    }

    /**
     * Function to set the stereo type of stereo.
     *
     * @param stereoType stereo type of stereo.
     */
    public synchronized void setStereoType(int stereoType) {
        mStereoAttr.mStereoType = stereoType;
    }

    /**
     * Function to update the resource state data.
     *
     * @param stereoAttr state data.
     */
    public synchronized void update(StereoAttr stereoAttr) {
        // The final holder is never replaced, so updates are written into it by GenericStateApi
        // instead of swapping in the argument.
        GenericStateApi.setState(mStereoAttr, stereoAttr);
    }

    /**
     * Function to update the resource state data.
     *
     * @param ocRepresentation resource representation.
     * @return if resource state updated successfully return true else return false.
     */
    public synchronized boolean update(OcRepresentation ocRepresentation)
            throws OcException {
        // The boolean from GenericStateApi is returned unchanged, and an OcException is not caught
        // here but passes to the caller.
        return GenericStateApi.updateState(mStereoAttr, ocRepresentation);
    }
}
