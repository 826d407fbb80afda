package com.qualcomm.qti.iotcontrollersdk.allplay.listeners;

import com.qualcomm.qti.iotcontrollersdk.allplay.resource.attributes.MultichannelGroupSatelliteAttr;

/**
 * Listener for notification of state changes in MultichannelGroupSatellite resource
 */
public interface MultichannelGroupSatelliteListener {
    /**
     * Delivers MultichannelGroupSatellite state as its attribute object, with whether the get
     * succeeded.
     */
    void OnGetMultichannelGroupSatelliteCompleted(MultichannelGroupSatelliteAttr multichannelGroupSatelliteAttr, boolean isSuccess);
}
